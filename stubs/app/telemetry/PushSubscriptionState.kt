// Stand-in for the analytics SDK's push-subscription manager: keeps the registration, the pending unregister intent, and sends registrations one at a time.
package app.telemetry

import com.posthog.PostHogConfig
import com.posthog.internal.PostHogSerializer
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class PushSubscriptionState(val client: Client, val api: Api, val config: Config) {
    interface Identity { fun distinctId(): String? }
    class Client(val identity: Identity)
    interface Api {
        fun sendPushToken(method: String, distinctId: String, deviceToken: String, appId: String, result: String?)

        /** Registration is the same request sent with POST. */
        fun registerPushSubscription(method: String, distinctId: String, deviceToken: String, appId: String, identityToken: String?) =
            sendPushToken(method, distinctId, deviceToken, appId, identityToken)
    }
    interface Logger { fun log(message: String) }
    class Config(val logger: Logger, val disabled: Boolean = false, val posthog: PostHogConfig = PostHogConfig("")) {
        fun serializer(): PostHogSerializer = PostHogSerializer(posthog)
    }
    class Registration(private val appId: String, private val deviceToken: String = "", private val distinctId: String? = null) {
        fun appId(): String = appId
        fun deviceToken(): String = deviceToken
        fun distinctId(): String? = distinctId

        companion object {
            fun withDistinctId(record: Registration, distinctId: String) = Registration(record.appId, record.deviceToken, distinctId)
        }
    }

    /** What is told when a registration was sent: distinctId, device token and app id. */
    data class Registered(val distinctId: String, val deviceToken: String, val appId: String)

    @Volatile var closed = false
    var registration: Registration? = null
    var pending: PushUnregisterRequest? = null

    /** The same flag as [closed], under the sender's name. */
    var stopped: Boolean
        get() = closed
        set(value) { closed = value }
    var configuredAppIds: () -> List<String>? = { null }
    var failureCount = 0
    var retryDelayMs = 0L
    var lastSentRecord: Registration? = null
    var storageFile: Lazy<File?> = lazyOf(null)
    val inFlight = AtomicBoolean(false)
    val queue = ArrayDeque<() -> Unit>()
    val listeners = ArrayList<(Registered) -> Unit>()

    fun currentRegistration(): Registration? = registration
    fun currentRecord(): Registration? = registration
    fun pendingUnregister(): PushUnregisterRequest? = pending

    fun clearUnregisterIntent(request: PushUnregisterRequest) {
        synchronized(this) { if (pending == request) pending = null }
    }

    fun notifyRegistered(registered: Registered) {
        for (listener in synchronized(listeners) { listeners.toList() }) listener(registered)
    }

    /** Counts the failure and doubles the retry delay (1 s first, at most 5 min). */
    fun handleFailure(error: Throwable) {
        failureCount++
        retryDelayMs = if (retryDelayMs == 0L) 1000L else minOf(retryDelayMs * 2, 300_000L)
        config.logger.log("Push subscription send failed: $error.")
    }

    /** Runs the next queued send unless one is in flight. */
    fun processQueue() {
        if (!inFlight.compareAndSet(false, true)) return
        val next = synchronized(queue) { queue.removeFirstOrNull() }
        if (next == null) inFlight.set(false) else next()
    }
}

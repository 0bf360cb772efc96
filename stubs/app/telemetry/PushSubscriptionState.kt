// Stand-in for the analytics SDK's push-subscription manager: keeps the registration and the pending unregister intent.
package app.telemetry

class PushSubscriptionState(val client: Client, val api: Api, val config: Config) {
    interface Identity { fun distinctId(): String? }
    class Client(val identity: Identity)
    interface Api {
        fun sendPushToken(method: String, distinctId: String, deviceToken: String, appId: String, result: String?)
    }
    interface Logger { fun log(message: String) }
    class Config(val logger: Logger)
    class Registration(private val appId: String) { fun appId(): String = appId }

    @Volatile var closed = false
    var registration: Registration? = null
    var pending: PushUnregisterRequest? = null

    fun currentRegistration(): Registration? = registration
    fun pendingUnregister(): PushUnregisterRequest? = pending

    fun clearUnregisterIntent(request: PushUnregisterRequest) {
        synchronized(this) { if (pending == request) pending = null }
    }
}

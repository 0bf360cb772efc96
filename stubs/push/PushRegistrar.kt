// Stand-in for PostHog's push-subscription manager, token part (named push.PushRegistrar in the tree): keeps the subscription and its retry state.
package push

import api.CommandQueue
import java.io.File

class PushRegistrar(@JvmField val sdk: CommandQueue.Settings, @JvmField val subscriptionFile: Lazy<File?>) {
    @Volatile @JvmField var subscription: PushSubscription? = null
    @JvmField var retryCount = 0
    @JvmField var retryAt = 0L
    @JvmField var registering = false

    fun currentSubscription(): PushSubscription? = subscription

    fun handlePushToken(token: String, appId: String) {
        subscription = PushSubscription(appId, token)
        register(false)
    }

    /** Starts a registration of the current subscription unless one runs (force starts it anyway). */
    fun register(force: Boolean) {
        val current = subscription ?: return
        if (registering && !force) return
        registering = true
        sdk.logger.log("Registering push app_id ${current.appId()}.")
    }
}

// Stand-in for PostHog's stored push subscription (named push.PushSubscription in the tree): app id and device token.
package push

class PushSubscription(private val appId: String, private val token: String?) {
    fun appId(): String = appId
    fun token(): String? = token

    companion object {
        @JvmStatic fun withToken(subscription: PushSubscription, token: String?) = PushSubscription(subscription.appId, token)
    }
}

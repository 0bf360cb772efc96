// Stand-in for the analytics SDK's pending push-token unregister intent (named app.telemetry.PushUnregisterRequest in the tree).
package app.telemetry

data class PushUnregisterRequest(
    private val distinctId: String,
    private val deviceToken: String,
    private val appId: String
) {
    fun distinctId(): String = distinctId
    fun deviceToken(): String = deviceToken
    fun appId(): String = appId
}

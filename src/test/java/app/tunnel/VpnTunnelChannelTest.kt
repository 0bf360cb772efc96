package app.tunnel

import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The vpn_tunnel channel as the app registers it: argument checks and the answers Dart reads. */
@RunWith(RobolectricTestRunner::class)
class VpnTunnelChannelTest {
    private fun call(method: String, args: Any?): String {
        val messenger = start.AppStart().start()
        var answer = "none"
        messenger.invokeFromDart("com.landevan.pro/vpn_tunnel", method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { answer = "success $result" }
            override fun error(code: String, message: String?, details: Any?) { answer = "error $code $details" }
            override fun notImplemented() { answer = "notImplemented" }
        })
        ShadowLooper.idleMainLooper()
        return answer
    }

    @Test
    fun controlPlaneNeedsAnHttpsOrigin() {
        assertEquals("error invalid_config {reason=base_url}", call("setControlPlane", mapOf("baseUrl" to "http://127.0.0.1:8443")))
    }

    @Test
    fun connectWithoutPlacementIsNotHandled() {
        assertEquals("notImplemented", call("connect", mapOf("protocol" to "wireguard")))
    }

    @Test
    fun statusNamesTheDisconnectedState() {
        assertEquals("success {running=false, engine=wireguard, state=disconnected}", call("status", null))
    }
}

package app.tunnel

import app.platform.answer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The vpn_tunnel channel as the app registers it: argument checks and the answers Dart reads. */
@RunWith(RobolectricTestRunner::class)
class VpnTunnelChannelTest {
    private fun call(method: String, args: Any?): String = start.AppStart().start().answer("com.landevan.pro/vpn_tunnel", method, args)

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

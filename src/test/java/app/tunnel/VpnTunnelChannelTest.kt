package app.tunnel

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.provider.Settings
import app.platform.answer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService

/** The vpn_tunnel channel as the app registers it: argument checks and the answers Dart reads. */
@RunWith(RobolectricTestRunner::class)
class VpnTunnelChannelTest {
    private val messenger by lazy { start.AppStart().start() }
    private fun call(method: String, args: Any?): String = messenger.answer("com.landevan.pro/vpn_tunnel", method, args)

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

    @Test
    fun capabilitiesDiagnosticsAndAlwaysOnWithoutATunnel() {
        val capabilities = call("capabilities", null)
        assertTrue(capabilities, "bridgeVersion=2" in capabilities && "xray={" in capabilities && "wireguard={" in capabilities)
        assertEquals("success {hasXray=true, bridgeVersion=2, sdkInt=35, nativeKeys=true, state=disconnected, placementMode=false}",
            call("diagnostics", null))
        assertEquals("success {lockdown=null, alwaysOn=null}", call("alwaysOnStatus", null))
    }

    @Test
    fun openVpnSettingsOpensTheSystemScreen() {
        assertEquals("success true", call("openVpnSettings", null))
        val app = shadowOf(RuntimeEnvironment.getApplication() as Application)
        assertEquals(Settings.ACTION_VPN_SETTINGS, generateSequence { app.nextStartedActivity }.last().action)
    }

    @Test
    fun anAbortedRekeyCannotCommitAndAForgottenDeviceGetsANewKey() {
        val scope = mapOf("keyScope" to mapOf("publicAddress" to "0xabc", "installationTokenHash" to "e".repeat(64), "protocol" to "wireguard"))
        val first = call("ensureDeviceKey", scope)
        val keyId = Regex("keyId=([0-9a-f]+)").find(call("beginRekey", scope))!!.groupValues[1]
        assertEquals("success null", call("abortRekey", scope))
        assertEquals("error key_not_found null", call("commitRekey", scope + ("keyId" to keyId)))
        assertEquals(first, call("ensureDeviceKey", scope))
        assertEquals("success null", call("forgetDevice", scope))
        assertNotEquals(first, call("ensureDeviceKey", scope))
    }

    @Test
    fun aRefusedVpnConsentFailsTheConnect() {
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
        val scope = mapOf("publicAddress" to "0xabc", "installationTokenHash" to "e".repeat(64), "protocol" to "xray")
        val placement = mapOf("protocol" to "xray", "configGeneration" to 1, "owner" to emptyMap<String, Any>())
        val answers = mutableListOf<String>()
        messenger.invokeFromDart("com.landevan.pro/vpn_tunnel", "connect", mapOf("protocol" to "xray", "keyScope" to scope, "placement" to placement),
            object : io.flutter.plugin.common.MethodChannel.Result {
                override fun success(result: Any?) { answers += "success $result" }
                override fun error(code: String, message: String?, details: Any?) { answers += "error $code" }
                override fun notImplemented() { answers += "notImplemented" }
            })
        val activity = shadowOf(VpnTunnelBridge.instance!!.activity!!)
        val consent = activity.nextStartedActivityForResult
        assertEquals(22096, consent.requestCode)
        activity.receiveResult(consent.intent, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("error vpn_permission_denied"), answers)
        assertEquals(ConnectionState.DISCONNECTED, VpnTunnelBridge.instance!!.state)
    }
}

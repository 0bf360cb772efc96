package app.mtls

import app.platform.answer
import io.flutter.embedding.engine.dart.DartMessenger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The control plane and device keys over vpn_tunnel: session arguments, rekey states, recovery without a tunnel. */
@RunWith(RobolectricTestRunner::class)
class ControlPlaneChannelTest {
    private val hash = "b".repeat(64)
    private val scope = mapOf("publicAddress" to "0xabc", "installationTokenHash" to hash, "protocol" to "wireguard")
    private val messenger: DartMessenger = start.AppStart().start()

    private fun call(method: String, args: Any?): String = messenger.answer("com.landevan.pro/vpn_tunnel", method, args)

    private fun controlPlane(extra: Map<String, Any?>) = call("setControlPlane", mapOf(
        "baseUrl" to "https://127.0.0.1:8443/", "userAgent" to "test", "publicAddress" to "0xABC",
        "installationToken" to "tok", "installationTokenHash" to hash.uppercase()) + extra)

    @Test
    fun controlPlaneWantsTokenWithExpiryAndMtls() {
        val mtls = mapOf("certPem" to "c", "keyPem" to "k", "secret" to "s")
        assertEquals("error invalid_config {reason=missing_field}", controlPlane(mapOf("recoveryToken" to "r", "mtls" to mtls)))
        assertEquals("error invalid_config {reason=mtls}", controlPlane(emptyMap()))
        assertEquals("success null", controlPlane(mapOf("mtls" to mtls)))
        assertEquals("error not_connected null", call("recoverNow", emptyMap<String, Any>()))
    }

    @Test
    fun committedRekeyBecomesTheDeviceKey() {
        val first = call("ensureDeviceKey", mapOf("keyScope" to scope))
        assertEquals(first, call("ensureDeviceKey", mapOf("keyScope" to scope)))
        val staged = call("beginRekey", mapOf("keyScope" to scope))
        val keyId = Regex("keyId=([0-9a-f]+)").find(staged)!!.groupValues[1]
        assertEquals(staged, call("commitRekey", mapOf("keyScope" to scope, "keyId" to keyId)))
        assertEquals(staged, call("ensureDeviceKey", mapOf("keyScope" to scope)))
    }
}

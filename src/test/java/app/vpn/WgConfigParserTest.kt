package app.vpn

import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The client config as the engine gets it (UAPI), and the configs it refuses. */
class WgConfigParserTest {
    private val key = Base64.getEncoder().encodeToString(ByteArray(32) { it.toByte() })
    private val hex = (0 until 32).joinToString("") { "%02x".format(it) }

    private fun refusal(config: String): String = assertThrows(WgException::class.java) { WgConfigParser.parse(config) }.code

    @Test
    fun `keys reach the engine in hex, the peer with its endpoint and routes`() {
        val config = WgConfigParser.parse("[Interface]\nPrivateKey = $key\nAddress = 10.7.0.2/32\n\n[Peer]\nPublicKey = $key\n" +
            "AllowedIPs = 0.0.0.0/0, ::/0\nEndpoint = 127.0.0.1:51820\nPersistentKeepalive = 25")
        assertEquals("private_key=$hex\nreplace_peers=true\npublic_key=$hex\nendpoint=127.0.0.1:51820\n" +
            "persistent_keepalive_interval=25\nreplace_allowed_ips=true\nallowed_ip=0.0.0.0/0\nallowed_ip=::/0\n", config.toConfigString())
    }

    @Test
    fun `an IPv4-mapped IPv6 endpoint in brackets is taken`() {
        val config = WgConfigParser.parse("[Interface]\nPrivateKey = $key\nAddress = 10.7.0.2/32\n\n[Peer]\nPublicKey = $key\n" +
            "AllowedIPs = ::/0\nEndpoint = [::ffff:127.0.0.1]:51820")
        assertTrue(config.toConfigString(), "endpoint=[::ffff:127.0.0.1]:51820\n" in config.toConfigString())
    }

    @Test
    fun `a config without peers, with a short key or a bare IPv6 endpoint is refused`() {
        val iface = "[Interface]\nPrivateKey = $key\nAddress = 10.7.0.2/32\n"
        assertEquals("no_peers", refusal(iface))
        assertEquals("invalid_public_key", refusal("$iface[Peer]\nPublicKey = AAAA=\nAllowedIPs = 0.0.0.0/0"))
        assertEquals("endpoint_ipv6_not_bracketed", refusal("$iface[Peer]\nPublicKey = $key\nAllowedIPs = ::/0\nEndpoint = fd00::1:51820"))
    }
}

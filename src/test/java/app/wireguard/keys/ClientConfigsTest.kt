/*
 * Checks ClientConfigs.injectPrivateKey, which inserts the device's PrivateKey line directly after
 * the [Interface] header and refuses configs that already carry a key or have no Interface
 * section; it also checks IpNetworkParser.parse for addresses with and without a prefix length.
 */
package app.wireguard.keys

import app.core2.IpNetworkParser
import app.tunnel.BridgeException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class ClientConfigsTest {
    /**
     * 43 base64 characters plus padding give the 44-character text form of a 32-byte key.
     */
    private val key = "A".repeat(43) + "="

    @Test
    fun `the device key goes into the Interface section`() {
        val config = "[Interface]\nAddress = 10.0.0.2/32\n\n[Peer]\nPublicKey = x"
        assertEquals(
            "[Interface]\nPrivateKey = $key\nAddress = 10.0.0.2/32\n\n[Peer]\nPublicKey = x",
            ClientConfigs.injectPrivateKey(config, key),
        )
    }

    @Test
    fun `a config carrying a key or lacking an Interface is refused`() {
        val carried = assertThrows(BridgeException::class.java) {
            // "Private Key" written with a space still counts as a key that is already present.
            ClientConfigs.injectPrivateKey("[Interface]\nPrivate Key = $key", key)
        }
        assertEquals("private_key_present", carried.details?.get("reason"))
        val missing = assertThrows(BridgeException::class.java) { ClientConfigs.injectPrivateKey("[Peer]", key) }
        assertEquals("missing_interface", missing.details?.get("reason"))
    }

    @Test
    fun `networks parse with their prefix and bad ones are refused`() {
        // A bare IPv4 address gets the full /32 prefix, while a prefix over 32 or a host name
        // gives null.
        assertEquals("10.0.0.2/32", IpNetworkParser.parse("10.0.0.2")?.toString())
        assertEquals("fd00::1/64", IpNetworkParser.parse("fd00::1/64")?.toString())
        assertNull(IpNetworkParser.parse("10.0.0.2/33"))
        assertNull(IpNetworkParser.parse("vpn.example/24"))
    }
}

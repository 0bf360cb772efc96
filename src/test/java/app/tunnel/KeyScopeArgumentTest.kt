/*
 * Checks KeyScope.createKeyScope, which turns a bridge argument map into a KeyScope by trimming
 * and lowercasing its values; it throws BridgeException with code invalid_config and a reason
 * detail when a field is missing or malformed, or when the protocol does not fit deviceScoped.
 */
package app.tunnel

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class KeyScopeArgumentTest {
    /**
     * 64 hex characters in uppercase, so the test can see them lowercased.
     */
    private val hash = "AB".repeat(32)

    private fun refused(value: Any?, deviceScoped: Boolean): BridgeException =
        assertThrows(BridgeException::class.java) { KeyScope.createKeyScope(value, deviceScoped) }

    @Test
    fun `a key scope argument is trimmed and lowercased`() {
        val scope = KeyScope.createKeyScope(
            mapOf("publicAddress" to "  Addr-1 ", "installationTokenHash" to hash, "protocol" to "xray"),
            deviceScoped = false,
        )
        assertEquals(KeyScope("addr-1", hash.lowercase(), "xray"), scope)
    }

    @Test
    fun `bad key scopes are refused with their reasons`() {
        val missing = refused(null, deviceScoped = true)
        assertEquals("invalid_config", missing.code)
        assertEquals(mapOf("reason" to "missing_field"), missing.details)
        assertEquals("missing_field", refused(mapOf("publicAddress" to " ", "installationTokenHash" to hash), true).details!!["reason"])
        // A two-character hash is reported as missing_field, the same reason given for a blank
        // address.
        assertEquals("missing_field", refused(mapOf("publicAddress" to "a", "installationTokenHash" to "ab"), true).details!!["reason"])
        val xray = mapOf("publicAddress" to "a", "installationTokenHash" to hash, "protocol" to "xray")
        // xray is refused for a device-scoped key, and "WireGuard" is refused when deviceScoped is
        // false.
        assertEquals("key_scope_protocol", refused(xray, deviceScoped = true).details!!["reason"])
        assertEquals("key_scope_protocol", refused(xray + ("protocol" to "WireGuard"), deviceScoped = false).details!!["reason"])
    }
}

/*
 * Builds an EngineState and checks that toPayload turns its enums into lowercase wire names, nests
 * the key scope as a map of three entries, and leaves the code and message entries out entirely
 * for this state.
 */
package app.engine

import app.tunnel.ConnectionState
import app.tunnel.EngineType
import app.tunnel.HealthState
import app.tunnel.KeyScope
import app.tunnel.RetryState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class EngineStatePayloadTest {
    @Test
    fun `the state goes to Dart under wire names, with the scope as the bridge takes it`() {
        val scope = KeyScope("addr-1", "ab".repeat(32), "xray")
        val payload = EngineState(
            ConnectionState.CONNECTING, true, "xray", HealthState.NO_NETWORK, EngineType.XRAY, "Oslo", 1_700L, 3L,
            scope, RetryState.WAITING, 2_000L, null, null, null,
        ).toPayload()

        assertEquals("connecting", payload["state"])
        assertEquals("xray", payload["engine"])
        assertEquals("no_network", payload["status"])
        // The retry state fills the error entry here, with WAITING sent as "waiting".
        assertEquals("waiting", payload["error"])
        // The scope's fields are sent under the names publicAddress, installationTokenHash and
        // protocol, with the values unchanged.
        assertEquals(mapOf("publicAddress" to "addr-1", "installationTokenHash" to "ab".repeat(32), "protocol" to "xray"), payload["keyScope"])
        assertFalse(payload.containsKey("code"))
        assertFalse(payload.containsKey("message"))
    }
}

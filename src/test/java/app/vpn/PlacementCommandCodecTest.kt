package app.vpn

import app.tunnel.PlacementWireView
import app.tunnel.ConnectionState
import app.tunnel.EngineType
import app.tunnel.ErrorVerdict
import app.tunnel.KeyScope
import app.tunnel.TunnelException
import app.tunnel.ValueResult
import com.google.android.gms.internal.measurement.M1_2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlacementCommandCodecTest {
    private val owner = KeyScope("addr-1", "ab".repeat(32), "wireguard")

    @Test
    fun `a connect command with its placement survives the intent extra`() {
        val placement = PlacementWireView(mapOf("protocol" to "xray", "name" to "Frankfurt", "configGeneration" to 7L, "expiresAt" to 1_700L, "owner" to emptyMap<String, Any?>()))
        val sent = TinkRequestHolder(PlacementRequest(placement, owner, "Pixel"))

        val got = NativesMatch.decodeCommand(NativesMatch.encodeCommand(sent)) as TinkRequestHolder

        assertEquals(owner, got.request.v)
        assertEquals("Pixel", got.request.i)
        assertEquals("xray", got.request.w.protocol)
        assertEquals(7L, got.request.w.configGeneration)
        assertEquals(1_700L, got.request.w.expiresAt)
        assertEquals("Frankfurt", got.request.summary)
    }

    @Test
    fun `an apply command keeps its placement and leaves a missing new scope out`() {
        val placement = PlacementWireView(mapOf("protocol" to "wireguard", "placementId" to "p-1", "configGeneration" to 9L, "owner" to emptyMap<String, Any?>()))

        val got = NativesMatch.decodeCommand(NativesMatch.encodeCommand(MeasurementRequestHolder(M1_2(placement, null, true))))
            as MeasurementRequestHolder

        assertEquals(9L, (got.request.e as PlacementWireView).configGeneration)
        assertEquals("p-1", (got.request.e as PlacementWireView).raw["placementId"])
        assertNull(got.request.i)
        assertTrue(got.request.d)
    }

    @Test
    fun `plain commands decode to the objects the services match, unreadable ones to null`() {
        for (command in listOf(NativesMatch.query, NativesMatch.report, NativesMatch.connect,
            NativesMatch.refresh, NativesMatch.disconnect, NativesMatch.resync)) {
            assertSame(command, NativesMatch.decodeCommand(NativesMatch.encodeCommand(command)))
        }
        assertSame(NativesMatch.STATUS, NativesMatch.decode(NativesMatch.encode(NativesMatch)))
        assertTrue((NativesMatch.decode(NativesMatch.encode(StopRequestHolder("revoked"))) as StopRequestHolder).revoked)
        assertNull(NativesMatch.decodeCommand(null))
        assertNull(NativesMatch.decodeCommand("{\"type\":\"launch\"}"))
        assertNull(NativesMatch.decodeCommand("not json"))
    }

    @Test
    fun `replies carry ok or the error code and message`() {
        assertEquals(3, JSONObject(NativesMatch.encodeState(ValueResult(mapOf("n" to 3)))).getJSONObject("ok").getInt("n"))
        val error = JSONObject(NativesMatch.encodeState(ErrorVerdict(TunnelException("not_connected", "no tunnel", null))))
            .getJSONObject("error")
        assertEquals("not_connected", error.getString("code"))
        assertEquals("no tunnel", error.getString("message"))
    }

    @Test
    fun `a UAPI value may not start a new line`() {
        assertEquals("abc=", NativesMatch.escapeValue("abc="))
        assertThrows(IllegalArgumentException::class.java) { NativesMatch.escapeValue("k\nprivate_key=x") }
    }

    @Test
    fun `states and engines go to Dart under their wire names`() {
        assertEquals(listOf("disconnected", "connecting", "connected", "disconnecting", "failed"),
            ConnectionState.values().map { it.wireName })
        assertEquals(listOf("wireguard", "xray"), EngineType.values().map { it.wireName })
    }
}

package rules

import app.tunnel.PlacementWireView
import app.tunnel.KeyScope
import com.google.android.gms.internal.measurement.M1_2
import decision.Decision
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ProfileRulesTest {
    private val owner = KeyScope("addr-1", "ab".repeat(32), "wireguard")
    private val other = KeyScope("addr-2", "cd".repeat(32), "wireguard")

    private fun request(generation: Long, key: KeyScope? = null) =
        M1_2(PlacementWireView(mapOf("protocol" to "wireguard", "configGeneration" to generation, "owner" to emptyMap<String, Any?>())), key, false)

    @Test
    fun `an older generation is refused and reported, the running one kept`() {
        val decision = compareRequest(request(4), owner, 5, { true }) as Decision.Unchanged
        assertEquals("stale_generation", decision.error.code)
        assertFalse(decision.isFinal)
    }

    @Test
    fun `a new scope without a control session is refused outright`() {
        val decision = compareRequest(request(6, other), owner, 5, { false }) as Decision.Unchanged
        assertEquals("key_not_found", decision.error.code)
        assertTrue(decision.isFinal)
    }

    @Test
    fun `the same generation keeps the tunnel, a newer one or a new scope changes it`() {
        assertFalse((compareRequest(request(5), owner, 5, { false }) as Decision.Changed).changed)
        assertTrue((compareRequest(request(6), owner, 5, { false }) as Decision.Changed).changed)
        assertTrue((compareRequest(request(5, other), owner, 5, { true }) as Decision.Changed).changed)
    }
}

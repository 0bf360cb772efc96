/*
 * Covers the fault registry. StepUtils.buildInputStep builds the faults that FaultRegistry.faults
 * holds, persistSurviving writes the surviving ones as text to an OverrideKindCompanion store, and
 * the next registry on that store reloads them when it is constructed. take hands out a matching
 * fault and removes a one-shot fault from both the list and the store. A registry built with
 * Refused never reads its store, and buildInputStep clamps numeric parameters and returns null for
 * unknown names, kinds or phases.
 */
package app.fault

import app.core2.StepUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

class FaultRegistryTest {
    /** Keeps the stored faults' text the way the preferences would. */
    private class MemoryStore(var text: String? = null) : OverrideKindCompanion {
        /**
         * Counts get calls, so a test can show the store was never read.
         */
        var reads = 0
        override fun save(value: String?) { text = value }
        override fun get(): String? { reads++; return text }
    }

    /**
     * Wraps the eight-argument builder and leaves the numeric and phase parameters null; the !!
     * fails the test if the builder refuses.
     */
    private fun fault(name: String, kind: String?, oneShot: Boolean, survive: Boolean) =
        StepUtils.buildInputStep(name, kind, null, null, null, null, oneShot, survive)!!

    @Test
    fun `a surviving one-shot fault is reloaded by the next registry and consumed once`() {
        val store = MemoryStore()
        val first = FaultRegistry(FaultAllowed, store)
        first.faults.add(fault("input.drop", "callPush", oneShot = true, survive = true))
        first.faults.add(fault("service.refuse", null, oneShot = false, survive = false))
        // Only input.drop is marked to survive, so the stored text lists just that fault.
        first.persistSurviving()

        // A second registry on the same store loads the saved faults while it is being built.
        val next = FaultRegistry(FaultAllowed, store)
        assertEquals(listOf("input.drop"), next.faults.map { it.name })
        assertNotNull(next.take { it.inputKind == "callPush" })
        // Taken once: gone from the registry and from the store.
        assertNull(next.take { it.inputKind == "callPush" })
        assertNull(store.text)
    }

    @Test
    fun `a refused registry never reads its store nor hands out faults`() {
        // The store holds a well-formed surviving fault, so the null take shows the refusal stops
        // loading; the store being empty is not what causes it.
        val store = MemoryStore("""[{"name":"input.drop","inputKind":"callPush","oneShot":false,"surviveRestart":true}]""")
        val refused = FaultRegistry(Refused("store_install"), store)
        assertEquals(0, store.reads)
        assertNull(refused.take { true })
    }

    @Test
    fun `fault parameters are clamped and unknown or incomplete faults build nothing`() {
        // A delay of 90,000 ms is clamped to the 60,000 ms ceiling.
        val delay = StepUtils.buildInputStep("input.delay", "systemEnd", 90_000L, null, null, null, false, false)!!
        assertEquals(60_000L, delay.delayMs)
        // Nine copies clamp down to 5, and a gap of -5 ms rises to 0.
        val duplicate = StepUtils.buildInputStep("input.duplicate", "systemEnd", null, 9, -5L, null, false, false)!!
        assertEquals(5, duplicate.copies)
        assertEquals(0L, duplicate.gapMs)
        // An unknown fault name, or a known name with an unknown input kind, builds nothing.
        assertNull(StepUtils.buildInputStep("input.scramble", "systemEnd", null, null, null, null, false, false))
        assertNull(StepUtils.buildInputStep("input.drop", "noSuchKind", null, null, null, null, false, false))
        // process.endAt needs a phase it knows.
        assertNull(StepUtils.buildInputStep("process.endAt", null, null, null, null, "afterAnswer", false, false))
    }
}

/*
 * Tests three parts of the rollout latch. GalveTraSupport.applyPending validates a pending record
 * and stores it as JSON under one preferences key, and it refuses bad input by throwing one of its
 * shared Failure instances. The fields are checked before the store, so refused input leaves the
 * preferences untouched. DeepEquality.advanceGuard applies a guard event to the markers of the
 * current process and returns the new guard, or null when the event changes nothing.
 */
package app.galvetra

import android.content.Context
import app.core2.DeepEquality
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GalveTraLatchTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("latch", Context.MODE_PRIVATE)

    /**
     * The defaults give version 1, 25 percent, bucket 7, a FORCE_NEW override and tester mode on.
     */
    private fun fields(percent: Long = 25, bucket: Long = 7, override: String = OverrideKind.FORCE_NEW.wireName) =
        PendingFields(1, percent, bucket, override, true, 42, 1000)

    /**
     * Returns the Failure that applyPending throws, or null when it stores the record.
     */
    private fun refusal(fields: PendingFields, store: GalveTraStore?): Failure? =
        try {
            GalveTraSupport.applyPending(fields, store)
            null
        } catch (f: Failure) {
            f
        }

    @Test
    fun `a pending rollout with a tester override is stored whole`() {
        GalveTraSupport.applyPending(fields(), GalveTraStore(prefs, true))
        // The record is read back with the app's own JsonParser, and the core entry is expected to
        // be "newCore".
        val stored = JsonParser(prefs.getString("arx.galveTra.pending.v1", null)!!, 0).parseValue().asObject()!!
        assertEquals("newCore", stored["core"]!!.asString())
        assertEquals(25L, stored["percent"]!!.asLong())
        assertEquals(7L, stored["bucket"]!!.asLong())
        assertEquals(OverrideKind.FORCE_NEW.wireName, stored["override"]!!.asString())
        assertEquals(true, stored["testerMode"]!!.asBoolean())
        assertEquals(1L, stored["v"]!!.asLong())
    }

    @Test
    fun `out-of-range pending records are refused before the store is looked at`() {
        // Percent 101, bucket 100 and the unknown override name "sometimes" each give the same
        // invalidPending instance, so assertSame compares by identity.
        assertSame(GalveTraSupport.invalidPending, refusal(fields(percent = 101), null))
        assertSame(GalveTraSupport.invalidPending, refusal(fields(bucket = 100), GalveTraStore(prefs, true)))
        assertSame(GalveTraSupport.invalidPending, refusal(fields(override = "sometimes"), GalveTraStore(prefs, true)))
        // Percent 100 with bucket 99 passes the range checks but still yields notLatched when the
        // store is null.
        assertSame(GalveTraSupport.notLatched, refusal(fields(percent = 100, bucket = 99), null))
        // A store built with false is refused as not writable.
        assertSame(GalveTraSupport.storeNotWritable, refusal(fields(), GalveTraStore(prefs, false)))
        // None of the refused calls wrote the pending key.
        assertNull(prefs.getString("arx.galveTra.pending.v1", null))
    }

    @Test
    fun `guard markers advance only for this new-core process and flags only once`() {
        // Markers for process p1; the usedNew flag set here is what lets events advance them.
        val markers = GalveTraProcessMarkers("p1", true, false, 0, 0, false, false, false)
        val guard = GalveTraGuard.DISABLED.copy(last = markers)
        val ready = DeepEquality.advanceGuard(GuardEvent.NATIVE_READY, guard, "p1") ?: return fail()
        assertEquals(true, ready.last!!.nativeReady)
        // A second NATIVE_READY changes nothing, so advanceGuard returns null.
        assertNull(DeepEquality.advanceGuard(GuardEvent.NATIVE_READY, ready, "p1"))
        // Each PUSH_STARTED adds one to pushes, so two events applied to the ready guard give 2.
        assertEquals(2L, DeepEquality.advanceGuard(GuardEvent.PUSH_STARTED,
            DeepEquality.advanceGuard(GuardEvent.PUSH_STARTED, ready, "p1")!!, "p1")!!.last!!.pushes)
        // Events from another process, or from p1 when it did not use the new core, are ignored.
        assertNull(DeepEquality.advanceGuard(GuardEvent.CORE_READY, guard, "p2"))
        assertNull(DeepEquality.advanceGuard(GuardEvent.CORE_READY, guard.copy(last = markers.copy(usedNew = false)), "p1"))
    }
}

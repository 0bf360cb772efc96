/*
 * Simulates app launches against real shared preferences to check the crash guard. Each launch
 * hands every stored record to SnapshotSupport.restoreSnapshot with a time and a process name,
 * writes back the key-value writes from the outcome, and returns which core was latched and why.
 * All launches in a test share the preferences, so each result depends on the launches before it.
 */
package app.galvetra

import android.content.Context
import app.core2.SnapshotSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CrashGuardTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("guard", Context.MODE_PRIVATE)
    /**
     * One day in milliseconds, used to jump past the guard's hold period.
     */
    private val day = 24 * 3600 * 1000L

    /** One launch: the stored records decide the core, and what it decided is written back. */
    private fun launch(nowMs: Long, proc: String): GalveTraLatched {
        // Copies every stored value as a String, so a value of another type in this preferences
        // file would fail the cast.
        val records = LinkedHashMap(prefs.all.mapValues { it.value as String })
        // The ABSENT sentinel, true and 0L stay fixed, so only the time and the process name
        // change from one launch to the next.
        val outcome = SnapshotSupport.restoreSnapshot(records, SentinelState.ABSENT, true, 0L, nowMs, proc)
        val editor = prefs.edit()
        outcome.writes.forEach { (key, value) -> editor.putString(key, value) }
        editor.commit()
        return outcome.latched
    }

    @Test
    fun `two unclean new-core launches trip the guard until three days have passed`() {
        // Stores a pending record for the new core with no override, which is what lets the first
        // launch pick the new core.
        GalveTraSupport.applyPending(PendingFields(1, 25, 7, OverrideKind.NONE.wireName, false, 42, 1000), GalveTraStore(prefs, true))
        assertEquals(GuardVersion.NEW, launch(1_000, "p1").used)
        // p1 never reported native ready: one unclean launch.
        assertEquals(GuardVersion.NEW, launch(2_000, "p2").used)
        // Neither p1 nor p2 reached native ready, so with two unclean launches recorded the third
        // one falls back to the old core.
        val tripped = launch(3_000, "p3")
        assertEquals(GuardVersion.OLD, tripped.used)
        assertEquals(LoadReason.CRASH_GUARD, tripped.reason)
        assertEquals(GuardVersion.OLD, launch(4_000, "p4").used)
        // At 3,000 ms plus three days the hold has run out, and the new core is tried again.
        assertEquals(GuardVersion.NEW, launch(3_000 + 3 * day, "p5").used)
    }

    @Test
    fun `no pending record keeps the old core`() {
        // With nothing stored there is no pending record, so the old core is kept.
        val latched = launch(1_000, "p1")
        assertEquals(GuardVersion.OLD, latched.used)
        assertEquals(LoadReason.NO_PENDING, latched.reason)
    }
}

/*
 * Checks that RecoveryPolicyConfig.normalized replaces out-of-range values with defaults and then
 * raises the dependent thresholds against the corrected suspect time.
 */
package app.recovery

import org.junit.Assert.assertEquals
import org.junit.Test

class RecoveryPolicyConfigTest {
    private val base = RecoveryPolicyConfig.DEFAULT

    @Test
    fun `backoff and daily cap out of range fall back to the defaults`() {
        // The backoff [120, 30, 600] is replaced by DEFAULT_BACKOFF_S and the cap 49 by 30, while
        // [60, 90] and 48 are kept, so 48 is the highest cap these cases accept.
        val fixed = base.copy(directBackoffS = listOf(120, 30, 600), maxDirectPerDay = 49).normalized()
        assertEquals(RecoveryPolicyConfig.DEFAULT_BACKOFF_S, fixed.directBackoffS)
        assertEquals(30, fixed.maxDirectPerDay)
        assertEquals(30, base.copy(maxDirectPerDay = 0).normalized().maxDirectPerDay)
        assertEquals(listOf(60, 90), base.copy(directBackoffS = listOf(60, 90), maxDirectPerDay = 48).normalized().directBackoffS)
        assertEquals(48, base.copy(maxDirectPerDay = 48).normalized().maxDirectPerDay)
    }

    @Test
    fun `thresholds are corrected against the corrected suspect time`() {
        // Suspect 100 is raised to 200, and stale 200 must then move above it, to 260; direct
        // recovery 10 becomes 600, and park 0 becomes 30 days in seconds.
        val fixed = base.copy(suspectAfterS = 100, staleAfterS = 200, directRecoveryAfterS = 10, parkAfterS = 0).normalized()
        assertEquals(200, fixed.suspectAfterS)
        assertEquals(260, fixed.staleAfterS)
        assertEquals(600, fixed.directRecoveryAfterS)
        assertEquals(30 * 24 * 60 * 60, fixed.parkAfterS)
        // Stale equal to suspect at 300 becomes 360, which is 60 seconds above suspect, the same
        // gap as 260 over 200.
        assertEquals(360, base.copy(suspectAfterS = 300, staleAfterS = 300).normalized().staleAfterS)
    }
}

package app.recovery

import app.plugin.bridge.MultiRoleHandler
import app.vpn.Clock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The watchdog's recovery scheduler, built as WatchdogController builds it: backoff, daily cap, episodes and blocks. */
class RecoverySchedulerTest {
    private val day = 24 * 60 * 60 * 1000L
    private fun scheduler(state: RecoverySchedulerState) = MultiRoleHandler(RecoveryPolicyConfig.DEFAULT, Clock(0), state)
    private fun MultiRoleHandler.next() = scheduleTrigger(RecoveryTrigger.STALE, null, 0, false)

    @Test
    fun `attempts back off along the episode and a server delay pushes the next one back`() {
        val s = scheduler(RecoverySchedulerState())
        assertEquals(1, (s.next() as Start).attempt.attemptNumber)
        assertEquals(120_000L, s.second.nextEligibleMs!! - s.second.inFlightSinceMs!!)
        assertEquals(PrefsEditor.Idle, s.next())
        s.applyResolution(Outcome.Retry(null))
        assertEquals(Wait(s.second.nextEligibleMs!!), s.next())
        s.applyResolution(Outcome.RateLimited(1800))
        assertTrue(s.second.nextEligibleMs!! - System.currentTimeMillis() > 1_700_000L)
        val late = scheduler(RecoverySchedulerState(episodeAttempts = 9, nextEligibleMs = 1L))
        val attempt = (late.next() as Start).attempt
        assertEquals(10, attempt.attemptNumber)
        assertEquals(3_600_000L, late.second.nextEligibleMs!! - attempt.startedAtMs)
    }

    @Test
    fun `the daily cap is reported once and counts only the last 24 hours`() {
        val now = System.currentTimeMillis()
        val times = List(30) { now - it * 60_000L }
        val s = scheduler(RecoverySchedulerState(attemptTimesMs = times + (now - 2 * day)))
        assertEquals(Exhausted(times.min() + day).toString(), s.next().toString())
        assertEquals(times, s.second.attemptTimesMs)
        assertEquals(PrefsEditor.Idle, s.next())
        assertTrue(scheduler(RecoverySchedulerState(attemptTimesMs = times.drop(1) + (now - day))).next() is Start)
    }

    @Test
    fun `needs-app and revoke answers block further attempts`() {
        val s = scheduler(RecoverySchedulerState())
        s.next()
        s.applyResolution(NeedsApp(TokenErrorKind.TOKEN_UNAUTHORIZED))
        assertEquals(Blocked(GrantStatus.NEEDS_APP), s.scheduleTrigger(RecoveryTrigger.USER, null, 0, true))
    }
}

package app.plugin.bridge

import app.recovery.Blocked
import app.recovery.Exhausted
import app.recovery.GrantStatus
import app.recovery.NeedsApp
import app.recovery.Outcome
import app.recovery.PrefsEditor
import app.recovery.RecoveryAttempt
import app.recovery.RecoveryEvidence
import app.recovery.RecoveryPolicyConfig
import app.recovery.RecoverySchedulerState
import app.recovery.RecoveryTrigger
import app.recovery.Revoked
import app.recovery.Start
import app.recovery.Wait
import app.vpn.Clock
import java.util.UUID

/**
 * The recovery scheduler: starts direct recovery attempts with backoff within an episode, at most
 * maxDirectPerDay in any 24 hours, and never while an attempt is in flight or a block stands.
 * [first] is the clock, [second] the state (kept with the session), [third] the policy.
 */
class MultiRoleHandler(
    policy: RecoveryPolicyConfig,
    clock: Clock,
    initial: RecoverySchedulerState,
) {
    val first: Clock = clock
    var second: RecoverySchedulerState = initial
    var third: RecoveryPolicyConfig = policy.normalized()

    /** Decides whether an attempt for [trigger] starts now; [force] skips the backoff wait. */
    @Synchronized
    fun scheduleTrigger(trigger: RecoveryTrigger, staleSinceMs: Long?, handshakeAgeSec: Int, force: Boolean): PrefsEditor {
        val now = first.now()
        val state = second
        state.block?.let { return Blocked(it) }
        if (state.inFlightSinceMs != null) return PrefsEditor.Idle
        val recent = state.attemptTimesMs.filter { now - it < DAY_MS }
        if (recent.size >= third.maxDirectPerDay) {
            // Reported once; a new placement view lifts the latch.
            if (state.exhaustedLatch) return PrefsEditor.Idle
            second = state.copy(attemptTimesMs = recent, exhaustedLatch = true)
            return Exhausted(recent.min() + DAY_MS)
        }
        val next = state.nextEligibleMs
        if (!force && next != null && now < next) return Wait(next)
        val number = state.episodeAttempts + 1
        val backoff = third.directBackoffS
        val delayS = backoff[minOf(number, backoff.size) - 1]
        second = state.copy(
            attemptTimesMs = recent + now,
            episodeAttempts = number,
            nextEligibleMs = now + delayS * 1000L,
            inFlightSinceMs = now,
            episodeStartedMs = state.episodeStartedMs ?: now,
        )
        val evidence = RecoveryEvidence(trigger, staleSinceMs ?: now, handshakeAgeSec, number)
        return Start(RecoveryAttempt(number, trigger, evidence, UUID.randomUUID().toString(), now))
    }

    /** Ends the attempt in flight; the next may start [retryAfterSeconds] after [nowMs]. */
    @Synchronized
    fun scheduleRetry(nowMs: Long, retryAfterSeconds: Int?) {
        second = second.copy(inFlightSinceMs = null, nextEligibleMs = nowMs + (retryAfterSeconds ?: 0) * 1000L)
    }

    /** Ends the attempt in flight with [outcome]: a server delay pushes the next one back, a revoke or needs-app blocks. */
    @Synchronized
    fun applyResolution(outcome: Outcome) {
        val state = second.copy(inFlightSinceMs = null)
        val delayS = when (outcome) {
            is Outcome.Retry -> outcome.retryAfterSeconds
            is Outcome.RateLimited -> outcome.retryAfterSeconds
            else -> null
        }
        second = when {
            outcome is Revoked -> state.copy(block = GrantStatus.REVOKED)
            outcome is NeedsApp -> state.copy(block = GrantStatus.NEEDS_APP)
            delayS != null -> state.copy(nextEligibleMs = maxOf(state.nextEligibleMs ?: 0L, first.now() + delayS * 1000L))
            else -> state
        }
    }

    private companion object {
        const val DAY_MS = 24 * 60 * 60 * 1000L
    }
}

/*
 * Records connection timestamps, probe failures and at most one pending recovery attempt for one
 * tunnel, and works out from them when a recovery is due. onEvent is the only writer inside this
 * class: it reads the clock once per event and updates fields by event type. recoveryDueAtMs only
 * reads that state, combining a 45 s grace period with a threshold that depends on the engine.
 * Within this class lastSuccessMs is set only by a Reset while initialPhase is true, so before
 * then no recovery is reported as due.
 */
package app.recovery

import app.tunnel.HealthState
import app.tunnel.TunnelKind
import app.vpn.Clock
import app.recovery.BridgeEvent as ConnectionStateMarker

/** Tracks connection events and works out when a recovery is due. */
class RecoveryTracker(
    val engine: TunnelKind,
    var thresholds: WatchdogThresholds,
    val clock: Clock,
) {
    var lastSuccessMs: Long? = null
    var lastHandshakeMs: Long? = null
    var lastRxMs: Long? = null
    var lastProbeSuccessMs: Long? = null
    var failureStartMs: Long? = null
    var failureCount = 0
    /**
     * Set by the probe-failure rule in onEvent and cleared by a healthy probe, RecoveryVerified or
     * Reset; it is the XRAY threshold in recoveryDueAtMs.
     */
    var deadlineMs: Long? = null
    var lastRecoveryMs: Long? = null
    var appState: ConnectionPhase? = null
    var pendingAttempt: PendingAttempt? = null
    var credentialsRejected = false
    var grantState: TerminalReason? = null
    var restored = false
    /**
     * Gates failure counting for unhealthy probes and whether Reset sets lastSuccessMs.
     */
    var initialPhase = true
    var firstRun = true
    var primaryVerdict = HealthState.HEALTHY
    var secondaryVerdict = HealthState.HEALTHY
    var tertiaryVerdict = HealthState.HEALTHY
    var lastEventMs: Long
    /**
     * ScreenChanged sets this to null, which makes recoveryDueAtMs return null until
     * SubscriptionRestored, Paused or Reset sets it again.
     */
    var lastActivityMs: Long?
    var startedMs: Long

    /**
     * All three start at construction time, so staleness and grace are measured from creation
     * until events move them.
     */
    init {
        val nowMs = clock.now()
        lastEventMs = nowMs
        lastActivityMs = nowMs
        startedMs = nowMs
    }

    /** Latest of the last event, handshake and rx times. */
    fun latestProgressMs(): Long =
        maxOf(lastEventMs, maxOf(lastHandshakeMs ?: 0L, lastRxMs ?: 0L))

    /**
     * lastRecoveryMs only moves forward here. The attempt is dropped only if it was created
     * strictly before nowMs: an attempt created at 1000 survives a call at 1000 and is cleared at
     * 1001.
     */
    fun clearExpiredAttempt(nowMs: Long) {
        lastRecoveryMs = maxOf(lastRecoveryMs ?: 0L, nowMs)
        val attempt = pendingAttempt
        if (attempt != null && nowMs > attempt.createdAtMs) {
            pendingAttempt = null
        }
    }

    /**
     * One clock read per event gives every field written for that event the same timestamp.
     */
    fun onEvent(event: ConnectionStateMarker) {
        val nowMs = clock.now()
        when (event) {
            is ConnectionStateMarker.SubscriptionRestored -> {
                // Takes the cooldown value from the event as given, which may differ from nowMs.
                lastRecoveryMs = event.cooldownUntilMs
                lastEventMs = nowMs
                lastActivityMs = nowMs
                val phase = event.phase
                appState = phase
                if (phase == ConnectionPhase.PARKED || phase == ConnectionPhase.FAILED) {
                    // Replaces any attempt already pending, unlike the Paused and IdentityChanged
                    // branches.
                    pendingAttempt = PendingAttempt(RecoveryTrigger.RESTORE, nowMs)
                }
            }

            is ConnectionStateMarker.Paused -> {
                lastActivityMs = nowMs
                val phase = appState
                // Queues only when nothing is pending, so an earlier trigger such as
                // CREDENTIALS_REJECTED is kept.
                if ((phase == ConnectionPhase.PARKED || phase == ConnectionPhase.FAILED) && pendingAttempt == null) {
                    pendingAttempt = PendingAttempt(RecoveryTrigger.PARKED, nowMs)
                }
            }

            is ConnectionStateMarker.ScreenChanged -> lastActivityMs = null

            is ConnectionStateMarker.Probe -> {
                if (event.healthy) {
                    lastProbeSuccessMs = nowMs
                    failureStartMs = null
                    failureCount = 0
                    deadlineMs = null
                    clearExpiredAttempt(nowMs)
                    return
                }
                // Failures after initialPhase is false change nothing.
                if (!initialPhase) return
                if (failureStartMs == null) failureStartMs = nowMs
                failureCount += 1
                // Three failed probes spread over at least two minutes set the deadline.
                if (deadlineMs == null &&
                    failureCount >= 3 &&
                    failureStartMs?.let { start -> nowMs - start >= 120_000L } == true
                ) {
                    // Failures at 0, 60 s and 119 s reach a count of 3 but span only 119 s; a
                    // fourth at 125 s sets the deadline to 125000. It then stays fixed until
                    // cleared.
                    deadlineMs = nowMs
                }
            }

            is ConnectionStateMarker.CredentialsRejected ->
                pendingAttempt = PendingAttempt(RecoveryTrigger.CREDENTIALS_REJECTED, nowMs)

            is ConnectionStateMarker.CallPolicy -> credentialsRejected = true
            is ConnectionStateMarker.PolicyCleared -> credentialsRejected = false
            is ConnectionStateMarker.GrantUpdated -> grantState = event.state

            is ConnectionStateMarker.IdentityChanged -> {
                val applied = event.status
                val phase = applied.phase
                appState = phase
                when (applied.grantState) {
                    RevocationState.NONE -> grantState = TerminalReason.GRANT_NONE
                    RevocationState.REVOKED -> grantState = TerminalReason.GRANT_REVOKED
                    RevocationState.ACTIVE -> when (phase) {
                        null,
                        ConnectionPhase.PARKED,
                        ConnectionPhase.FAILED,
                        -> {
                            if (pendingAttempt == null) {
                                pendingAttempt = PendingAttempt(RecoveryTrigger.PARKED, nowMs)
                            }
                        }

                        else -> {
                            // Only PARKED or RESTORE attempts are dropped once the phase is no
                            // longer parked or failed; a CREDENTIALS_REJECTED attempt stays
                            // pending.
                            val trigger = pendingAttempt?.trigger
                            if (trigger == RecoveryTrigger.PARKED || trigger == RecoveryTrigger.RESTORE) {
                                pendingAttempt = null
                            }
                        }
                    }
                }
            }

            is ConnectionStateMarker.RecoveryVerified -> {
                // Clearing handshake and rx times makes latestProgressMs fall back to lastEventMs,
                // which is now. lastSuccessMs and lastActivityMs are left as they were.
                lastEventMs = nowMs
                lastRecoveryMs = nowMs
                pendingAttempt = null
                appState = ConnectionPhase.ACTIVE
                lastHandshakeMs = null
                lastRxMs = null
                lastProbeSuccessMs = null
                failureStartMs = null
                failureCount = 0
                deadlineMs = null
            }

            is ConnectionStateMarker.Reset -> {
                lastHandshakeMs = null
                lastRxMs = null
                lastProbeSuccessMs = null
                failureStartMs = null
                failureCount = 0
                deadlineMs = null
                lastEventMs = nowMs
                lastActivityMs = nowMs
                // When initialPhase is false this null blocks recoveryDueAtMs until a later Reset.
                lastSuccessMs = if (initialPhase) nowMs else null
                lastRecoveryMs = null
                pendingAttempt = null
                appState = null
                credentialsRejected = false
                grantState = null
                primaryVerdict = HealthState.HEALTHY
                secondaryVerdict = HealthState.HEALTHY
                tertiaryVerdict = HealthState.HEALTHY
                startedMs = nowMs
                restored = false
            }
        }
    }

    /**
     * Returns the time at which recovery became due, or null if it is not due at [nowMs] yet.
     * Recovery waits at least 45 s after the last success and the last activity.
     */
    fun recoveryDueAtMs(nowMs: Long): Long? {
        // With no success or activity time, recovery is never due.
        val successMs = lastSuccessMs ?: return null
        val activityMs = lastActivityMs ?: return null
        // A success at 10000 and activity at 30000 give a grace end of 75000.
        val graceEndMs = maxOf(successMs + 45_000L, activityMs + 45_000L)
        val thresholdMs = when (engine) {
            // The extra 1 ms requires staleness strictly past the threshold: progress at 100000
            // with staleAfterMs 60000 gives 160001.
            TunnelKind.WIREGUARD -> latestProgressMs() + thresholds.staleAfterMs + 1L
            // XRAY is not due until the probe rule has set a deadline.
            TunnelKind.XRAY -> deadlineMs ?: return null
        }
        val dueMs = maxOf(thresholdMs, graceEndMs)
        // Returns the moment recovery became due, not nowMs, so callers can tell how long it has
        // been due.
        return if (nowMs >= dueMs) dueMs else null
    }
}

package app.recovery

import app.tunnel.EventRecorder
import app.tunnel.FeatureSet
import app.tunnel.HealthState
import app.tunnel.TunnelEvent
import app.tunnel.TunnelKind

// The watchdog's names for the tracker's state. The tracker is the one declaration; these read
// and write its fields.

internal val RecoveryTracker.protocol: TunnelKind get() = engine

/** Set by every round; the tracker keeps it where it keeps its first-run flag. */
internal var RecoveryTracker.networkReachable: Boolean
    get() = firstRun
    set(value) { firstRun = value }

/** Since when the network is up (the tracker's success time, which the 45 s grace counts from). */
internal var RecoveryTracker.lastConnectedMs: Long?
    get() = lastSuccessMs
    set(value) { lastSuccessMs = value }

/** Since when the user is present (the tracker's activity time). */
internal var RecoveryTracker.lastTrafficMs: Long?
    get() = lastActivityMs
    set(value) { lastActivityMs = value }

internal var RecoveryTracker.suspectEnteredMs: Long?
    get() = failureStartMs
    set(value) { failureStartMs = value }

internal var RecoveryTracker.consecutiveFailures: Int
    get() = failureCount
    set(value) { failureCount = value }

internal var RecoveryTracker.recoveryDeadlineMs: Long?
    get() = deadlineMs
    set(value) { deadlineMs = value }

/** Last healthy evidence: moved forward by handshakes, traffic and good probes. */
internal val RecoveryTracker.lastHealthyEpochMs: Long? get() = lastRecoveryMs

internal val RecoveryTracker.bridgeRecoveryTrigger: PendingAttempt? get() = pendingAttempt

internal val RecoveryTracker.needsApp: Boolean get() = credentialsRejected

internal var RecoveryTracker.stateRestored: Boolean
    get() = restored
    set(value) { restored = value }

internal var RecoveryTracker.currentVerdict: HealthState
    get() = primaryVerdict
    set(value) { primaryVerdict = value }

internal var RecoveryTracker.activeVerdict: HealthState
    get() = secondaryVerdict
    set(value) { secondaryVerdict = value }

internal var RecoveryTracker.previousVerdict: HealthState
    get() = tertiaryVerdict
    set(value) { tertiaryVerdict = value }

internal var RecoveryTracker.verdictSinceMs: Long
    get() = startedMs
    set(value) { startedMs = value }

internal fun RecoveryTracker.lastEvidenceMs(): Long = latestProgressMs()

internal fun RecoveryTracker.clearExpiredBridgeLock(nowMs: Long) = clearExpiredAttempt(nowMs)

internal fun RecoveryTracker.nextBridgeRecoveryDue(nowMs: Long): Long? = recoveryDueAtMs(nowMs)

// The watchdog's names for its input.

internal val WatchdogInput.networkReachable: Boolean get() = pathSatisfied
internal val WatchdogInput.deviceUserPresent: Boolean get() = deviceAwake
internal val WatchdogInput.tunnelActive: Boolean get() = engineRunning
internal val WatchdogInput.rxEvidence: Boolean get() = rxIncreased

// The watchdog's names for the outcomes of a recovery answer.

typealias TransientFailure = Outcome.Retry
typealias RateLimited = Outcome.RateLimited
typealias Ignored = Outcome.Ignored
typealias Unchanged = Outcome.KeyInUse
typealias NoOp = Outcome.GenerationConflict

/** The probe scheduler, under the name the watchdog gives its probes. */
typealias AudioPlayerConfig = app.vpn.tunnel.ProbeScheduler

/** Posts a report that is a plain feature set as an event: its key is the type, its flags the rest. */
internal fun EventRecorder.emit(report: FeatureSet) {
    emit(object : TunnelEvent(report.key) {
        @Suppress("UNCHECKED_CAST")
        override fun payload(): Map<String, Any?> = report.flags as Map<String, Any?>
    })
}

/** The watchdog's name for whether the network is there. */
internal val app.tunnel.AvailabilitySnapshot.satisfied: Boolean get() = available

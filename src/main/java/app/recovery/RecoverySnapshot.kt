package app.recovery

import app.tunnel.RetryState

/** Snapshot of the recovery state: current phase, next attempt time and today's direct recoveries. */
internal data class RecoverySnapshot(val phase: RetryState, val nextAttemptEpochMs: Long?, val directToday: Int)

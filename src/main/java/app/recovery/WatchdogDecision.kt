package app.recovery

import app.tunnel.HealthState

/** Derivation of a watchdog evaluation: verdict + actions. */
data class WatchdogDecision(
    val verdict: HealthState,
    val actions: ArrayList<RecoveryAction>,
    val sinceMs: Long,
    val handshakeAgeSec: Int?,
    val underlyingNetwork: Boolean,
    val staleSinceMs: Long?,
    val recoveryTrigger: RecoveryTrigger?,
    val lastHealthyEpochMs: Long?,
    val verified: Boolean,
)

package app.recovery

import app.tunnel.TunnelKind

/** State that recovery decisions are based on. */
data class RecoveryContext(
    val appliedConfigGeneration: Long?,
    val appliedProtocol: TunnelKind?,
    val runningFingerprint: String?,
    val runningPlacementId: String?,
    val retryUsed: Boolean,
)

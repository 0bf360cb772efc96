package app.recovery

import app.tunnel.TunnelKind

/**
 * What the control server says about this device's placement: the grant, the connection phase,
 * the config generation, the placement id ([detail]), the engine and the fingerprint of the
 * connection config it serves (null when it serves none).
 */
data class IdentityStatus(
    val grantState: RevocationState,
    val phase: ConnectionPhase?,
    val generation: Long,
    val detail: String?,
    val engine: TunnelKind?,
    val fingerprint: String?,
)

/** The current status a failed placement request may carry. */
typealias CompressionConfig = IdentityStatus

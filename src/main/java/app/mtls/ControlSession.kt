package app.mtls

import app.recovery.RecoverySchedulerState
import app.tunnel.KeyScope

/** One stored control session: its credentials, recovery state, scheduler state and last healthy time. */
@ConsistentCopyVisibility
public data class ControlSession internal constructor(
    val owner: KeyScope,
    val baseUrl: String,
    val userAgent: String,
    val installationToken: String,
    val mtls: MtlsIdentity,
    val recovery: RecoveryToken?,
    val tokenFloorEpochMs: Long,
    val scheduler: RecoverySchedulerState?,
    /** When this session was last healthy, in epoch ms, or `null` if it never was. */
    val lastHealthyEpochMs: Long?,
) {
    /** The credentials must never appear in a log. */
    override fun toString(): String = "ControlSession(<redacted>)"
}

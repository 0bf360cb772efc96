/*
 * Holds one link session's identity and its latest status reading, and turns them into an
 * EngineState snapshot. withFields copies in a new reading, and toSnapshot reports it.
 */
package app.vpn

import app.diagnostics.TimedOutcome
import app.engine.EngineState
import app.recovery.RecoverySnapshot
import app.status.MapDelegate
import app.tunnel.ConnectionState
import app.tunnel.EngineLookup
import app.tunnel.HealthState
import app.tunnel.KeyScope
import app.tunnel.RetryState
import app.tunnel.TunnelKind

/** A link session known to the router, with its latest status reading. */
data class SessionRecord(
    val state: ConnectionState,
    val owner: KeyScope,
    val name: String?,
    val startedAt: Long?,
    val generation: Long,
    val reason: String?,
    // Status reading; absent until first reported.
    val status: HealthState? = null,
    val error: RetryState? = null,
    val deadline: Long? = null,
    val code: Int? = null,
    val limit: Long? = null,
    val message: String? = null,
) {
    fun toSnapshot(): EngineState {
        // Shadows the property with its owner string, so the KeyScope itself is reached below as
        // this.owner. The engine falls back to WireGuard when none is found for that string, and
        // running is always true.
        val owner = owner.owner
        return EngineState(
            state = state, running = true,
            owner = owner,
            status = status,
            engine = EngineLookup.findEngine(owner) ?: TunnelKind.WIREGUARD,
            profileName = name, startedAtEpochMs = startedAt,
            configGeneration = generation,
            keyScope = this.owner,
            error = error,
            deadline = deadline,
            code = code,
            limit = limit,
            message = message,
        )
    }

    fun withFields(fields: MapDelegate): SessionRecord {
        // Replaces all six reading fields together, so an entry missing from fields clears its
        // value to null; recovery supplies error, deadline and code, and timing supplies limit and
        // message.
        val status = fields.status as HealthState?
        val timing = fields.timing as TimedOutcome?
        val recovery = fields.recovery as RecoverySnapshot?
        return copy(
            status = status,
            error = recovery?.phase,
            deadline = recovery?.nextAttemptEpochMs,
            code = recovery?.directToday,
            limit = timing?.time,
            message = timing?.outcome,
        )
    }
}

package com.google.crypto.tink.internal

import app.mtls.Applied
import app.mtls.ErrorResult
import app.mtls.NoChange
import app.mtls.OutcomeResult
import app.mtls.PlacementViewData
import app.mtls.RolledBack
import app.mtls.SessionApplier
import app.mtls.SessionResult
import app.mtls.TokenStore
import app.mtls.Unchanged
import app.recovery.RevocationState
import app.recovery.TerminalReason
import app.recovery.WatchdogController
import app.tunnel.AppliedPlacement
import app.tunnel.PlacementEvent
import app.tunnel.SessionEvent
import app.tunnel.TunnelEvent
import java.io.IOException

/**
 * Adopts a status view of the control server for the running placement: keeps the recovery token
 * it hands out, places the view with the watchdog ([connection] gives it, null while none runs),
 * and applies the placement through [applier], unless the grant ended.
 */
internal class s_2(
    private val sessions: TokenStore,
    private val applier: SessionApplier,
    private val connection: () -> Any?,
    private val emit: (TunnelEvent) -> Any?,
) {
    /** Adopts [view] for [source] ("poll", "recover"); null when no placement runs. */
    fun b(view: PlacementViewData, source: String): SessionResult? {
        val current = applier.currentView() ?: return null
        val identity = view.identity
        view.recoveryToken?.let { token ->
            val kept = try {
                sessions.store.update(current.owner) { session ->
                    session?.copy(recovery = TokenStore.resolveToken(session, token))
                }?.recovery
            } catch (e: IOException) {
                null
            }
            if (kept == token) emit(SessionEvent("rotated", token.expiresAtEpochMs))
        }
        (connection() as? WatchdogController)?.applyPolicy(identity, view.policy)
        when (identity.grantState) {
            RevocationState.NONE -> {
                applier.handover()
                return ErrorResult(TerminalReason.GRANT_NONE)
            }
            RevocationState.REVOKED -> {
                applier.handover()
                return ErrorResult(TerminalReason.GRANT_REVOKED)
            }
            RevocationState.ACTIVE -> Unit
        }
        val placement = AppliedPlacement(
            owner = current.owner,
            protocol = identity.engine ?: current.protocol,
            label = current.label,
            configGeneration = identity.generation,
            detail = identity.detail,
            timestamp = current.timestamp,
            reason = identity.fingerprint,
            status = current.status,
            revoked = false,
        )
        val outcome = applier.apply(placement, source)
        val status = when (outcome) {
            Applied -> "applied"
            is RolledBack -> "rolled_back"
            Unchanged, NoChange -> null
            else -> "rejected"
        }
        if (status != null) {
            emit(
                PlacementEvent(
                    status = status,
                    source = source,
                    placementId = identity.detail,
                    generation = null,
                    configGeneration = identity.generation,
                    reason = (outcome as? RolledBack)?.reason,
                    detail = null,
                ),
            )
        }
        return OutcomeResult(outcome)
    }
}

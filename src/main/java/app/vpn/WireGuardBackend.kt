/*
 * Applies placements to a WireGuard runtime and maps its replies to outcomes, reports the
 * runtime's session as a placement, and ends the grant through handover. All of these read or
 * change the runtime's session and grantEnded flag.
 */
package app.vpn

import app.mtls.Applied
import app.mtls.NoChange
import app.mtls.Outcome
import app.mtls.ReasonedOutcome
import app.mtls.RolledBack
import app.mtls.SessionApplier
import app.mtls.StaleGeneration
import app.mtls.SyncResponses
import app.mtls.Unchanged
import app.recovery.RetryPolicy
import app.tunnel.EmptyResult
import app.tunnel.ErrorVerdict
import app.tunnel.AppliedPlacement as Placement
import app.tunnel.TunnelKind
import app.tunnel.ValueResult
import app.vpn.bridge.DelegateAdapter
import com.google.android.gms.internal.measurement.M1_2
import placement.PlacementProfile

/**
 * The [SessionApplier] for the WireGuard engine: hands each [Placement] to the runtime
 * and maps the runtime's reply to an [Outcome].
 */
internal class WireGuardBackend(val runtime: WgTunnelController) : SessionApplier {

    override val protocol: TunnelKind = TunnelKind.WIREGUARD

    override fun apply(placement: Placement, emitterId: String): Outcome {
        // An error coded "stale_generation" maps to StaleGeneration, any other error to its
        // details' reason or else its code, and any other result kind to NoChange.
        return when (val result = runtime.applyRequest(M1_2(placement, null, false), emitterId)) {
            is ValueResult -> {
                // A map reply is matched on its "result" entry, and a non-map value or any other
                // result gives ReasonedOutcome("unknown_result"); a rolled-back reply without a
                // string reason uses "engine_error".
                val reply = result.value as? Map<*, *>
                when {
                    reply?.get("result") == "applied" -> Applied
                    reply?.get("result") == "unchanged" -> Unchanged
                    reply?.get("result") == "rolled_back" ->
                        RolledBack(reply?.get("reason") as? String ?: "engine_error")
                    else -> ReasonedOutcome("unknown_result")
                }
            }
            is ErrorVerdict -> if (result.error.code == "stale_generation") StaleGeneration
                else ReasonedOutcome(result.error.details?.get("reason") as? String ?: result.error.code)
            else -> NoChange
        }
    }

    override fun currentView(): Placement? {
        val session = runtime.session ?: return null
        // The session's third element must be a PlacementProfile, and the fingerprint is derived
        // from the client public key and config.
        val profile = session.third as PlacementProfile
        return Placement(
            id = profile.owner,
            protocol = TunnelKind.WIREGUARD,
            deviceLabel = profile.label,
            generation = profile.configGeneration,
            endpointLabel = profile.name,
            expiresAtEpochMs = profile.expiresAt,
            clientConfigFingerprint = SyncResponses.computeFingerprint(
                profile.clientPubkey,
                profile.clientConfig,
            ),
            clientPubkey = profile.clientPubkey,
            grantEnded = runtime.grantEnded,
        )
    }

    override fun handover() {
        val live = runtime.session ?: return
        // Runs at most once per grant: no session, or a grant that has already ended, returns
        // early, and the flag is set before any other change.
        if (runtime.grantEnded) return
        runtime.grantEnded = true
        // The generation is reset to 0, then the profile is stored in a rebuilt session and
        // through saveConfig before the snapshot and restart.
        val updated = (live.third as PlacementProfile).copy(configGeneration = 0)
        runtime.session = MultiRoleHandler(live.first, updated, live.second)
        runtime.saveConfig(updated)
        val listener = runtime.listener
        runtime.snapshot()
        listener.startWireGuard()
    }

    override fun retryPolicy(): RetryPolicy = DelegateAdapter(this)
}

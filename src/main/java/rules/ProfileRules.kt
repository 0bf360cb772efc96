package rules

import app.tunnel.KeyScope
import app.tunnel.Placement
import app.tunnel.TunnelException
import app.vpn.SessionProbe
import com.google.android.gms.internal.measurement.M1_2
import decision.Decision

/**
 * Weighs a re-apply [request] (placement in e, optional new key scope in i) against the running
 * profile of [owner] at [configGeneration]. An older generation is refused and reported; a new key
 * scope without a control session is refused outright.
 */
fun compareRequest(request: M1_2, owner: KeyScope, configGeneration: Long, hasSession: SessionProbe): Decision {
    val placement = request.e as Placement
    val key = request.i as KeyScope?
    if (key != null && key != owner && !hasSession(key)) {
        return Decision.Unchanged(
            TunnelException("key_not_found", "no control session for the new key scope", mapOf("reason" to "no_session")),
            true,
        )
    }
    if (placement.configGeneration < configGeneration) {
        return Decision.Unchanged(
            TunnelException(
                "stale_generation",
                "config generation ${placement.configGeneration} is older than the running $configGeneration",
                mapOf("reason" to "stale_generation"),
            ),
            false,
        )
    }
    return Decision.Changed(placement.configGeneration != configGeneration || (key != null && key != owner))
}

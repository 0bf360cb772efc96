package app.mtls

import app.recovery.RetryPolicy
import app.tunnel.AppliedPlacement as Placement
import app.tunnel.TunnelKind

/** An engine's side of the control session: applies placements and reports the running one. */
interface SessionApplier {
    val protocol: TunnelKind

    fun apply(placement: Placement, emitterId: String): Outcome

    /** The placement running now, or null when no tunnel runs. */
    fun currentView(): Placement?

    /** Gives the running session up when its grant ended. */
    fun handover()

    fun retryPolicy(): RetryPolicy
}

package app.mtls

import app.vpn.PlacementRequest
import app.vpn.TunnelSetup
import app.vpn.WgTunnelController
import placement.PlacementProfileFactory

/** Plans the WireGuard tunnel of a placement request: the profile it makes and the tunnel config loaded from it. */
internal class TunnelPlanner(private val runtime: WgTunnelController) {
    /** The planned setup in [value]. */
    class Plan(val value: TunnelSetup)

    fun plan(request: PlacementRequest): Plan {
        val profile = PlacementProfileFactory.fromView(request.w, request.v, request.i, System.currentTimeMillis(), "wireguard")
        return Plan(runtime.resolver.loadProfileConfig(profile).first as TunnelSetup)
    }
}

/** The WireGuard runtime's planner, as the merged service actions reach it. */
internal val WgTunnelController.planner: TunnelPlanner get() = TunnelPlanner(this)

package profiles

import app.tunnel.KeyScope
import app.tunnel.Placement
import placement.PlacementProfile
import placement.PlacementProfileFactory
import placement.StopReason

/** The profile factory under the names the Xray side uses. */
object Profiles {
    fun create(view: Placement, owner: KeyScope, label: String, updatedAt: Long, protocol: String): PlacementProfile =
        PlacementProfileFactory.fromView(view, owner, label, updatedAt, protocol)

    val GRANT_ENDED: StopReason get() = PlacementProfileFactory.GRANT_LOST

    /** A start the engine could not make, or a tunnel another service holds. */
    val PREEMPTED: StopReason get() = PlacementProfileFactory.wireguardFactory

    /** A start refused for its config. */
    val FAILED: StopReason get() = PlacementProfileFactory.xrayFactory
}

typealias UserStop = profile.UserStop

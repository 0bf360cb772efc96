package engines

import app.recovery.StateHolder
import app.tunnel.AvailabilitySnapshot

/** The underlying (non-VPN) network's availability; the control loop reads it as its network state. */
interface NetworkStatusSource : StateHolder {
    fun underlyingStatus(): AvailabilitySnapshot?

    override fun getState(): AvailabilitySnapshot? = underlyingStatus()
}

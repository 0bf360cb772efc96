package util

import app.tunnel.BridgeErrors
import app.tunnel.TunnelException

/** The refusal of a connect while another tunnel still holds the VPN interface. */
object TunnelConflicts {
    fun conflictError(@Suppress("UNUSED_PARAMETER") handle: Any?): TunnelException = BridgeErrors.busyError("tunnel_active")
}

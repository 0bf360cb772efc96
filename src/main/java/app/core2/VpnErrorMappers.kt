package app.core2

import app.tunnel.TunnelException
import app.vpn.WgFailureException

/** The start-failure mapping of [toVpnStartFailure], under the object name its callers use. */
object VpnErrorMapper {
    fun toVpnStartFailure(error: WgFailureException): TunnelException = app.core2.toVpnStartFailure(error)
}

typealias ActiveWrap = VpnErrorMapper

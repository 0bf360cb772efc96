package app.core2

import app.tunnel.TunnelException
import app.vpn.WgFailureException
import util.MapUtils

/** Maps a [WgFailureException] to a tunnel start failure. */
fun toVpnStartFailure(error: WgFailureException): TunnelException =
    TunnelException(
        "vpn_start_failed",
        "the tunnel could not start (${error.failure.name.lowercase()})",
        MapUtils.singletonMap("reason", error.failure.name.lowercase()),
    )

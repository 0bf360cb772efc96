package app.vpn

import android.os.Messenger
import app.tunnel.ErrorVerdict
import app.tunnel.TunnelErrors
import app.tunnel.ValueResult
import com.landevan.pro.vpn.wg.ArxPlacementVpnService

/**
 * Commands that answer [replyTo]: 0 query (the session snapshot), 1 report (posts the stats
 * message, then answers the snapshot), 3 connect without a placement (restores the saved one and
 * answers whether a tunnel came up).
 */
class ServiceActionRunner(
    private val service: ArxPlacementVpnService,
    private val replyTo: Messenger?,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> ArxPlacementVpnService.sendState(replyTo, service.snapshot())
            1 -> if (!service.runtime.hasActiveSession()) {
                ArxPlacementVpnService.sendState(replyTo, ErrorVerdict(TunnelErrors.notConnectedError()))
            } else {
                service.runtime.reportStats()
                ArxPlacementVpnService.sendState(replyTo, service.snapshot())
            }
            else -> {
                val wasActive = service.runtime.hasActiveSession()
                ServiceAction(service, 13).invoke()
                ArxPlacementVpnService.sendState(replyTo, ValueResult(!wasActive && service.runtime.hasActiveSession()))
            }
        }
        return Unit
    }
}

package app.vpn

import com.landevan.pro.vpn.wg.ArxPlacementVpnService

/** The service's stats tick: polls the tunnel and re-arms itself after the delay the runtime asks for. */
class ServiceTickRunnable(private val service: ArxPlacementVpnService, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) service.scheduleTick(service.runtime.reportStats())
    }
}

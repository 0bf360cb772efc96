package app.vpn.tunnel

import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService

/**
 * Kind 0 runs one driver pass and schedules the next after the delay it returns; any other kind
 * stops the service once its runtime holds no tunnel.
 */
class TickOrStopTask(val service: ArxXrayPlacementVpnService, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            service.scheduleTick(service.driver.tick())
        } else if (!service.runtime.isActive()) {
            service.stopSelf()
        }
    }
}

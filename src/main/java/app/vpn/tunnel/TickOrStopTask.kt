package app.vpn.tunnel

import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService

/** One driver pass of the Xray service, scheduled again after the delay the pass returns. */
class TickOrStopTask(val service: ArxXrayPlacementVpnService, @Suppress("UNUSED_PARAMETER") kind: Int) : Runnable {
    override fun run() {
        service.scheduleTick(service.driver.tick())
    }
}

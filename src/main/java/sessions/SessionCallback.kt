package sessions

import app.vpn.tunnel.HandlerCallback
import app.vpn.tunnel.VpnDriver

/** Run on the Xray control loop ([kind] 2, the report command): answers the driver's current status. */
class SessionCallback(
    private val kind: Int,
    private val report: HandlerCallback,
    private val driver: VpnDriver,
) : () -> Unit {
    override fun invoke() {
        report(driver.buildStatus())
    }
}

package app.reference

import app.vpn.NativesMatch
import app.vpn.statusReport
import com.landevan.pro.vpn.wg.ArxPlacementVpnService
import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService

/**
 * The services' bound pushSnapshot references, by [kind]: 13 the WireGuard service's, 18 the Xray
 * service's. Each sends the current status report to the bridge (message 11).
 */
class ActionFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int,
) : Qe.o(arity, flags, owner, receiver, name, signature), () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            13 -> {
                val service = e as ArxPlacementVpnService
                service.sendToBridge(11, NativesMatch.statusReport(service.currentSession(), "wireguard"))
            }
            else -> {
                val service = e as ArxXrayPlacementVpnService
                service.externalDispatch(11, NativesMatch.statusReport(service.driver.currentSession(), "xray"))
            }
        }
        return Unit
    }
}

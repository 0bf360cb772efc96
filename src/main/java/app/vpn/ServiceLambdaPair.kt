package app.vpn

import app.recovery.WatchdogNotificationContent
import app.tunnel.VpnNotifications
import com.landevan.pro.vpn.wg.ArxPlacementVpnService

/**
 * Callbacks of the WireGuard service, by [kind]: 0 shows the watchdog's notification content under
 * a label; 1 runs when the device wakes up and lets the next recovery attempt start now.
 */
class ServiceLambdaPair(
    private val service: ArxPlacementVpnService,
    private val kind: Int,
) : (WatchdogNotificationContent, String) -> Any?, () -> Any? {

    override fun invoke(content: WatchdogNotificationContent, label: String): Any? {
        (service.lazyNotifier.value as VpnNotifications).show(label, content)
        return Unit
    }

    override fun invoke(): Any? {
        service.runOnWorker { service.loop.retryNow() }
        return Unit
    }
}

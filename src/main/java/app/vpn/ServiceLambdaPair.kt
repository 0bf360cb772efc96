package app.vpn

import app.recovery.WatchdogNotificationContent
import app.tunnel.VpnNotifications
import com.landevan.pro.vpn.wg.ArxPlacementVpnService

/**
 * Callbacks of the WireGuard service, by [kind]: 0 shows the watchdog's notification content under
 * a label; 1 runs when the device wakes up: Dart hears a `wake` event, and the next recovery attempt
 * may start now.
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
        service.loop.bus.emit(service.loop.deviceState.wakeEvent())
        service.runOnWorker { service.loop.retryNow() }
        return Unit
    }
}

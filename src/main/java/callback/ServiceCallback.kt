package callback

import app.recovery.WatchdogNotificationContent
import app.tunnel.VpnNotifications
import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService

/** The Xray service's notifier ([kind] 11): shows the watchdog's notification content under a label. */
class ServiceCallback(
    private val service: ArxXrayPlacementVpnService,
    private val kind: Int,
) : (WatchdogNotificationContent, String) -> Unit {
    override fun invoke(content: WatchdogNotificationContent, label: String) {
        (service.notifications.value as VpnNotifications).show(label, content)
    }
}

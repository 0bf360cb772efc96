package app.recovery

import app.tunnel.HealthState

/** What the notification shows for a watchdog [verdict] and which actions it offers. */
data class WatchdogNotificationContent(
    val verdict: HealthState,
    val contentKey: VpnNotificationState,
    val turnOffAction: Boolean,
    val turnOffLiftsBlock: Boolean,
    val opensApp: Boolean,
)

package app.tunnel

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.landevan.pro.MainActivity
import com.landevan.pro.R
import com.hiennv.flutter_callkit_incoming.NotificationPresentationProvider
import com.newrelic.agent.android.instrumentation.LogInstrumentation

import app.recovery.VpnNotificationState
import app.recovery.WatchdogNotificationContent

/**
 * The VPN service's notification: status text for the current watchdog content and, where
 * the content allows it, a turn-off action.
 */
class VpnNotifications(
    val context: Context,
    val notificationId: Int,
    val turnOffService: Class<*>,
) {
    /**
     * The OS notification for current [content]: status text, with the "turn off" action
     * offered only when [content] allows it. Null content = the initial text.
     */
    fun buildNotification(label: String, content: WatchdogNotificationContent?): Notification {
        // Request code 0 here and 1 for the turn-off action keep the two PendingIntents apart.
        // FLAG_UPDATE_CURRENT refreshes an existing one, and Android 12+ requires a mutability
        // flag.
        val openPending = PendingIntent.getActivity(
            context,
            0,
            Intent(context, MainActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP,
            ),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        // Null content falls back to the initial text.
        val statusText = context.getString(content?.statusResId() ?: R.string.vpn_notification_initial)
        // On Android 8+, a notification posted to a channel that does not exist is not shown.
        val builder = NotificationCompat.Builder(context, "arx_vpn_tunnel")
            .setContentTitle(label)
            .setContentText(statusText)
            .setStyle(NotificationCompat.BigTextStyle().bigText(statusText))
            .setSmallIcon(R.mipmap.ic_launcher)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentIntent(openPending)
        // "== true" also makes null content offer no action.
        if (content?.turnOffAction == true) {
            val turnOffPending = PendingIntent.getService(
                context,
                1,
                Intent(context, turnOffService).setAction("com.landevan.pro.vpn.PLACEMENT_TURN_OFF"),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
            builder.addAction(
                0,
                context.getString(R.string.vpn_action_turn_off),
                turnOffPending,
            )
        }
        val notification = builder.build()
        // Lets the application adjust the notification before it is shown.
        return (context.applicationContext as? NotificationPresentationProvider)
            ?.presentNotification(notification) ?: notification
    }

    /** Updates the notification with current [content]. */
    fun show(label: String, content: WatchdogNotificationContent) {
        // Only RuntimeException is caught; other throwables still reach the caller.
        try {
            context.getSystemService(NotificationManager::class.java)
                ?.notify(notificationId, buildNotification(label, content))
        } catch (e: RuntimeException) {
            // Best-effort UI surface; a failure here must not derail the caller.
            LogInstrumentation.w(TAG, "could not update the VPN notification", e)
        }
    }
}

/** The status text for one watchdog notification state. */
private fun WatchdogNotificationContent.statusResId(): Int = when (contentKey) {
    // No else branch: a new VpnNotificationState value fails compilation until it gets a string
    // here.
    VpnNotificationState.HEALTHY -> R.string.vpn_notification_healthy
    VpnNotificationState.SUSPECT -> R.string.vpn_notification_suspect
    VpnNotificationState.STALE -> R.string.vpn_notification_stale
    VpnNotificationState.RECOVERING -> R.string.vpn_notification_recovering
    VpnNotificationState.NEEDS_APP -> R.string.vpn_notification_needs_app
    VpnNotificationState.REVOKED -> R.string.vpn_notification_revoked
    VpnNotificationState.NO_NETWORK -> R.string.vpn_notification_no_network
}

private const val TAG = "VpnNotifications"

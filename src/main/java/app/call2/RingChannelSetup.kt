package app.call2

import android.app.Notification
import android.app.NotificationChannel

/** The audible ring channel's setup beside its ringtone. */
object RingChannelSetup {
    /** The channel vibrates, shows on the lock screen and may break through do-not-disturb. */
    fun applyVibration(channel: NotificationChannel) {
        channel.enableVibration(true)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        channel.setBypassDnd(true)
    }
}

package app.autofill

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build

/** Builds the call notification channels. */
object ChannelFactory {
    /** Channels exist only from API 26; callers reach here only there. */
    fun prepare() {
        check(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { "notification channels need API 26" }
    }

    fun newChannel(id: String, name: String): NotificationChannel =
        NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH)

    /** A ring shows in full on the lock screen and may break through do-not-disturb. */
    fun applyDefaults(channel: NotificationChannel) {
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        channel.setBypassDnd(true)
    }

    /** The silent ring channel: the app rings and vibrates itself, so the channel makes no sound. */
    fun applyBaseline(channel: NotificationChannel) {
        channel.setSound(null, null)
        channel.enableVibration(false)
    }

    /** A call in progress: shown quietly. */
    fun ongoingChannel(id: String, name: String): NotificationChannel =
        NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW).apply {
            setSound(null, null)
            enableVibration(false)
            setShowBadge(false)
        }

    /** Missed calls: a normal, badged notification. */
    fun missedChannel(id: String, name: String): NotificationChannel =
        NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT).apply {
            setShowBadge(true)
        }
}

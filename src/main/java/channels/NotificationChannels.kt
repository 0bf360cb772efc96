package channels

import android.app.NotificationChannel
import android.os.Build

/** The VPN services' notification channel: checked for the API level, then set up before it is created. */
object NotificationChannels {
    /** Channels exist from API 26; callers reach here only there. */
    fun prepare() {
        check(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { "notification channels need API 26" }
    }

    /** The tunnel's status notification shows no badge and makes no sound. */
    fun configure(channel: NotificationChannel) {
        channel.setShowBadge(false)
        channel.setSound(null, null)
    }
}

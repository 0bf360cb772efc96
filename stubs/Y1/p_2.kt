// Stand-in for AndroidX core's NotificationCompat.CallStyle (obfuscated Y1.p_2).
package Y1

import android.app.Notification
import android.app.PendingIntent
import androidx.core.app.NotificationCompat

class p_2 : NotificationCompat.Style() {
    /** Call type: 1 incoming, 2 ongoing, 3 screening. */
    @JvmField var e: Int = 0
    @JvmField var f: N_2? = null
    @JvmField var g: PendingIntent? = null
    @JvmField var h: PendingIntent? = null
    @JvmField var i: PendingIntent? = null

    override fun apply(builder: Notification.Builder) {
        // Missing person or intents fail here at apply time; NotificationCompat's factories reject
        // them on creation.
        val person = checkNotNull(f) { "person" }.toAndroidPerson()
        val style = when (e) {
            1 -> Notification.CallStyle.forIncomingCall(person, checkNotNull(h), checkNotNull(g))
            2 -> Notification.CallStyle.forOngoingCall(person, checkNotNull(i))
            3 -> Notification.CallStyle.forScreeningCall(person, checkNotNull(i), checkNotNull(g))
            else -> throw IllegalArgumentException("call type $e")
        }
        builder.setStyle(style)
    }
}

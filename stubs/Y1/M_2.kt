// Stand-in for AndroidX core's NotificationManagerCompat (obfuscated Y1.M_2).
package Y1

import android.app.Notification
import android.app.NotificationManager
import android.content.Context

class M_2(context: Context) {
    /** The framework's notification manager (mNotificationManager). */
    @JvmField val b: NotificationManager = context.getSystemService(NotificationManager::class.java)!!

    /** notify(tag, id, notification). */
    fun b(tag: String?, id: Int, notification: Notification) {
        b.notify(tag, id, notification)
    }
}

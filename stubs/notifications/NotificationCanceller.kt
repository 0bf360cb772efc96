// Stand-in for AndroidX's NotificationManagerCompat (named notifications.NotificationCanceller): cancels a posted notification.
package notifications

import android.app.NotificationManager
import android.content.Context

class NotificationCanceller(private val context: Context) {
    fun cancel(id: Int, tag: String?) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(tag, id)
    }
}

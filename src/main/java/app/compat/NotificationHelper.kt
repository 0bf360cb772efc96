/*
 * Cancels a posted notification by tag and id, doing nothing when the notification service is
 * unavailable.
 */
package app.compat

import android.app.NotificationManager
import android.content.Context

/** Removes posted notifications of the app. */
class NotificationHelper(context: Context) {
    private val manager = context.getSystemService(NotificationManager::class.java)

    fun cancel(id: Int, tag: String?) {
        manager?.cancel(tag, id)
    }
}

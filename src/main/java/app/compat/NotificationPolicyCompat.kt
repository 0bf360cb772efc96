package app.compat

import android.app.NotificationManager

/** Reads the do-not-disturb policy. */
object NotificationPolicyCompat {
    /** Whether the priority-only policy lets calls through. */
    fun allowsCalls(manager: NotificationManager): Boolean =
        manager.notificationPolicy.priorityCategories and NotificationManager.Policy.PRIORITY_CATEGORY_CALLS != 0
}

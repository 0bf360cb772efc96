// Stand-in for background_downloader's NotificationService, NotificationConfig and NotificationUpdate (in package downloader): the notifications shown for tasks.
package downloader

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/** A task's notification config, kept as its JSON object. */
class NotificationConfig(@JvmField val json: JsonObject) {
    companion object {
        fun serializer(): KSerializer<NotificationConfig> = jsonObjectSerializer(::NotificationConfig) { it.json }
    }
}

/** A request to show the notification of a task, with its config as JSON (null: no notification). */
class NotificationUpdate(@JvmField val context: Context, @JvmField val task: Task, @JvmField val notificationConfigJsonString: String?)

/** The notification shown for a task. */
class TaskNotification(@JvmField val task: Task, @JvmField val notificationConfig: NotificationConfig)

object NotificationService {
    private const val CHANNEL_ID = "background_downloader"
    private val notifications = ConcurrentHashMap<String, TaskNotification>()

    fun findTaskNotification(taskId: String): TaskNotification? = notifications[taskId]

    /** Shows the task's notification as enqueued; tasks without a config get none. */
    fun enqueueNotificationUpdate(update: NotificationUpdate, enqueued: Boolean) {
        val configJson = update.notificationConfigJsonString ?: return
        val config = Json.decodeFromString(NotificationConfig.serializer(), configJson)
        notifications[update.task.taskId] = TaskNotification(update.task, config)
        show(update.context, update.task, if (enqueued) TaskStatus.enqueued else TaskStatus.running)
    }

    /** Shows the task's notification for the status with this ordinal; a finished task's entry is dropped. */
    fun updateNotification(context: Context, taskJsonString: String, notificationConfigJsonString: String, statusOrdinal: Int) {
        val task = Json.decodeFromString(Task.serializer(), taskJsonString)
        val config = Json.decodeFromString(NotificationConfig.serializer(), notificationConfigJsonString)
        val status = TaskStatus.values()[statusOrdinal]
        if (status == TaskStatus.enqueued || status == TaskStatus.running || status == TaskStatus.waitingToRetry) {
            notifications[task.taskId] = TaskNotification(task, config)
        } else {
            notifications.remove(task.taskId)
        }
        show(context, task, status)
    }

    private fun show(context: Context, task: Task, status: TaskStatus) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW))
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(task.taskId)
            .setContentText(status.name)
            .build()
        manager.notify(task.taskId.hashCode(), notification)
    }
}

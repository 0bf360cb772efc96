// Stand-in for background_downloader's status update handling (named workers.TaskStatusUpdates): tells Dart a task's new status and drops finished tasks from the stored map.
package workers

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import downloader.DownloaderPlugin
import downloader.Task
import downloader.TaskStatus
import helpers.TaskMapStore
import kotlin.concurrent.write
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

object TaskStatusUpdates {
    @JvmStatic
    fun processStatusUpdate(task: Task, status: TaskStatus, prefs: SharedPreferences, context: Context? = null) {
        val finished = status != TaskStatus.enqueued && status != TaskStatus.running &&
            status != TaskStatus.waitingToRetry && status != TaskStatus.paused
        if (finished) {
            DownloaderPlugin.prefsLock.write {
                val tasksMap = TaskMapStore.getTaskMap(prefs)
                if (tasksMap.remove(task.taskId) != null) {
                    prefs.edit().putString(
                        TaskMapStore.KEY,
                        Json.encodeToString(MapSerializer(String.serializer(), Task.serializer()), tasksMap)
                    ).apply()
                }
            }
        }
        val channel = DownloaderPlugin.bgChannelByTaskId[task.taskId] ?: DownloaderPlugin.backgroundChannel ?: return
        val taskJson = Json.encodeToString(Task.serializer(), task)
        Handler(Looper.getMainLooper()).post {
            channel.invokeMethod("statusUpdate", listOf(taskJson, status.ordinal))
        }
    }
}

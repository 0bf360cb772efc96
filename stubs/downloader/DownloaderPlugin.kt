// Stand-in for background_downloader's BDPlugin (named downloader.DownloaderPlugin; app.downloader.CvPlugin aliases it): its channels and the shared task state.
package downloader

import android.app.Activity
import android.content.Context
import channels.BackgroundChannel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.sync.Mutex

open class DownloaderPlugin {
    @JvmField var activity: Activity? = null
    @JvmField var channel: BackgroundChannel? = null

    companion object {
        @JvmField var requireWiFi: RequireWiFi = RequireWiFi.asSetByTask
        @JvmField var backgroundChannel: BackgroundChannel? = null
        @JvmField val bgChannelByTaskId: MutableMap<String, BackgroundChannel> = ConcurrentHashMap()
        @JvmField val canceledTaskIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
        @JvmField val pausedTaskIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
        @JvmField val taskIdsRequiringWiFi: MutableSet<String> = ConcurrentHashMap.newKeySet()
        @JvmField val notificationConfigJsonStrings: MutableMap<String, String> = ConcurrentHashMap()
        @JvmField val activeJobs: MutableMap<String, ActiveJob> = ConcurrentHashMap()
        @JvmField val prefsLock = ReentrantReadWriteLock()
        @JvmField var holdingQueue: HoldingQueue? = null
    }
}

/** A task's running job. */
class ActiveJob(@JvmField val job: Job) {
    /** Cancels the job and waits until it has stopped. */
    suspend fun stopAndWait() = job.cancelAndJoin()
}

/** Tasks held back before they are handed to a scheduler. */
class HoldingQueue {
    @JvmField val stateMutex = Mutex()
    @JvmField val enqueuedTaskIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    @JvmField val taskSnapshots: MutableMap<String, Task> = ConcurrentHashMap()
    private val held = LinkedHashMap<String, Task>()

    fun cancelTask(task: Task) {
        synchronized(held) { held.remove(task.taskId) }
        enqueuedTaskIds.remove(task.taskId)
    }

    /** Removes the held tasks among these ids and returns the ids removed; the caller holds stateMutex. */
    fun cancelTasksWithIds(context: Context, taskIds: Iterable<String>): List<String> = synchronized(held) {
        taskIds.filter { held.remove(it) != null }
    }
}

// Stand-in for background_downloader's queued task and its record (jobs.QueuedTask, jobs.TaskInfo) and the
// listener given each batch of tasks read back (jobs.TaskListListener).
package jobs

import android.content.Context

class TaskInfo(
    @JvmField val id: String,
    @JvmField val isReady: Boolean,
    @JvmField val isFinished: Boolean,
    @JvmField val autoStart: Boolean,
    @JvmField val isPaused: Boolean,
)

open class QueuedTask(@JvmField val info: TaskInfo) {
    /** Lets go of what the task holds; this plain task holds nothing. */
    open fun release(context: Context) {}
}

interface TaskListListener {
    fun processItems(list: ArrayList<*>)

    /** Whether another page of tasks follows this batch. */
    fun hasNextPage(): Boolean
}

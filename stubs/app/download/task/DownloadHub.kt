// Stand-in for background_downloader's task hub (app.download.task.DownloadHub): its executor and the registry of tasks still in flight, by id.
package app.download.task

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object DownloadHub {
    val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    val registry = TaskRegistry()
}

/** One task in flight: the parts still running, and the waiters released when it finishes. */
class TaskEntry {
    var done = false
    var running = 0
    val waiters = ArrayList<Any?>()
}

/** The tasks in flight; read and changed under its own monitor. */
class TaskRegistry {
    var accessed = false
    val entries = HashMap<String, TaskEntry>()

    /** Releases one waiter. */
    var decoder: (Any?) -> Unit = { (it as? Runnable)?.run() }

    /** Called with a task id once its entry is gone. */
    var onEmptied: ((String) -> Unit)? = null

    /** Drops [entry] when none of its parts runs any more; whether it was dropped. */
    fun finishEntry(taskId: String, entry: TaskEntry): Boolean {
        if (entry.running > 0) return false
        entries.remove(taskId)
        return true
    }

    companion object {
        /** Ids of the tasks whose pause was requested. */
        @JvmField val pauseRequests: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())
    }
}

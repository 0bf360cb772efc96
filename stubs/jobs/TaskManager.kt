// Stand-in for the downloader library's task manager (jobs.TaskManager): the tasks read back are registered in its map and started or resumed by it.
package jobs

import android.content.Context

class TaskManager(@JvmField val context: Context) {
    @JvmField val tasks = HashMap<Any?, QueuedTask>()
    @JvmField val running = LinkedHashSet<String>()

    fun start(task: QueuedTask) {
        synchronized(tasks) { tasks[task.info.id] = task }
        synchronized(running) { running.add(task.info.id) }
    }

    /** Resumes a registered task by its id; an unknown id is ignored. */
    fun resume(id: String) {
        val known = synchronized(tasks) { tasks.containsKey(id) }
        if (known) synchronized(running) { running.add(id) }
    }
}

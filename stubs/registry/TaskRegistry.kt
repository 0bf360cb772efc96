// Stand-in for a library task registry (named registry.TaskRegistry): queued/active tasks, tasks by node key; dispatch hands a task on.
package registry

import tasks.PendingTask

class TaskRegistry(private val dispatcher: (PendingTask) -> Unit) {
    @JvmField val queuedTasks = ArrayList<PendingTask>()
    @JvmField val activeTasks = LinkedHashSet<PendingTask>()
    @JvmField val tasksByKey = HashMap<Any?, PendingTask>()

    fun dispatch(task: PendingTask) {
        dispatcher(task)
    }
}

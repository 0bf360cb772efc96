// Stand-in for a library queued task (named tasks.PendingTask): node = the node it runs on, onNodeChanged runs after a swap.
package tasks

class PendingTask(@JvmField val onNodeChanged: Runnable) {
    @JvmField var node: TaskNode? = null
}

/** The node a task runs on (tasks.TaskNode): prepare runs before it is swapped in; wrapper holds its connection state. */
class TaskNode(@JvmField val prepare: Runnable, @JvmField var wrapper: Holder?, private val key: Any?) {
    fun key(): Any? = key
}

/** A mutable slot whose value is read by the registry (a node's connection state). */
class Holder(@Volatile @JvmField var value: Any?)

/** The connection state of a node (tasks.ConnectionState). */
class ConnectionState(@Volatile private var active: Boolean) {
    fun isActive(): Boolean = active

    fun setActive(active: Boolean) {
        this.active = active
    }
}

// Stand-in for DataTransport's critical-section lambdas (named db.TaskWrapper): kind 12 cleans up the event store.
package db

import java.util.concurrent.Callable

class TaskWrapper(private val target: Any?, private val kind: Int) : Callable<Any?> {
    override fun call(): Any? = when (kind) {
        12 -> (target as k9.g_2.EventStore).cleanUp()
        else -> throw IllegalStateException("TaskWrapper kind $kind")
    }
}

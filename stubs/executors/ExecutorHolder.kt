// Stand-in for a holder of a background executor (obfuscated ExecutorHolder).
package executors

import java.util.concurrent.Executor

class ExecutorHolder(private val executor: Executor) {
    fun executor(): Executor = executor

    /** The work TaskDispatcher kind 2 runs on [executor] (as TargetTask kind 15). */
    @Volatile var work: Runnable? = null
}

// Stand-in for a holder of a background executor (obfuscated ExecutorHolder).
package executors

import java.util.concurrent.Executor

class ExecutorHolder(private val executor: Executor) {
    fun executor(): Executor = executor
}

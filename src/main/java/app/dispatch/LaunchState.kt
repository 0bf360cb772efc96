package app.dispatch

import java.util.concurrent.Executor

/** A launch step and the executor its work runs on (TaskDispatcher kind 0 posts it there as TargetTask kind 14). */
class LaunchState(private val executor: Executor, private val step: Runnable) {
    fun backgroundExecutor(): Executor = executor

    fun runStep() = step.run()
}

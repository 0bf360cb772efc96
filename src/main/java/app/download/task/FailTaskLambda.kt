package app.download.task

import kotlinx.coroutines.CoroutineScope

/** Waits for the runner's chunk work, then marks the runner as failed. */
class FailTaskLambda(private val runner: TaskRunner) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The failed state is set only after awaitChunk returns.
        runner.awaitChunk()
        return runner.status.setState(TaskState.failed)
    }
}

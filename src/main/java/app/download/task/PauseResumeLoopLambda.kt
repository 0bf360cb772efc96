package app.download.task

import af.t0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Polls until a pause is requested for the runner's task, then posts the chunk task ids to pause
 * and the chunk tasks needed to resume, and marks the runner as paused.
 */
class PauseResumeLoopLambda(private val runner: TaskRunner) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val handle = runner.parentHandle
        while (true) {
            // A cancelled scope returns without posting either message or changing state.
            if (!scope.isActive) {
                return
            }
            // A failure is checked before the pause request, so it wins and neither pause message
            // is posted.
            if (handle.hasFailed()) {
                withContext(t0_2.e, FailTaskLambda(runner))
                return
            }
            if (TaskRegistry.pauseRequests.remove(handle.taskId().id)) {
                val taskId = handle.taskId()
                val chunkIds = Json.encodeToString(ListSerializer(TaskId.serializer()), runner.chunks.map { it.taskId })
                TaskMessenger.queue.post(TaskMessage(taskId, "pauseTasks", chunkIds, null))
                break
            }
            // Polls every 200 ms until a pause request or a failure arrives.
            delay(200L)
        }
        val taskId = handle.taskId()
        // Resume data is posted after the pause message, and the paused state is set last.
        val resumeData = Json.encodeToString(ListSerializer(ChunkTask.serializer()), runner.chunks)
        TaskMessenger.queue.post(TaskMessage(taskId, "resumeData", resumeData, null))
        runner.status.setState(TaskState.paused)
    }
}

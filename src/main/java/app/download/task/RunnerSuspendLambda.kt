package app.download.task

import L2.L_2
import L2.j0_2
import L2.s0_2
import android.util.Log
import java.net.HttpURLConnection

/**
 * Several suspend blocks that share one class; [kind] selects the block to run:
 * 0 fails a chunk task that could not be enqueued, 1 hands a connection to a download task,
 * anything else reads the store's state and turns a failed read into an error state.
 */
class RunnerSuspendLambda(
    private val target: Any?,
    private val argument: Any?,
    private val kind: Int,
) : suspend () -> Any? {

    /**
     * The store-only constructor selects the state-read block (kind 2), and target stays null
     * because that block never reads it.
     */
    constructor(store: L_2) : this(null, store, 2)

    override suspend fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val taskId = (argument as ChunkTask).taskId
                val runner = target as TaskRunner
                // The failure is recorded only after awaitChunk returns.
                runner.awaitChunk()
                Log.i("TaskRunner", "Failed to enqueue chunk task with id " + taskId.id)
                runner.taskException = TaskException(ExceptionType.general, "Failed to enqueue chunk task with id " + taskId.id, 2)
                runner.status.setState(TaskState.failed)
                Unit
            }
            1 -> {
                val downloadTask = target as GcmCipherOps
                val connection = argument as HttpURLConnection
                downloadTask.handleConnection(connection)
            }
            else -> {
                val store = argument as L_2
                // Every Throwable from the read is caught and turned into a j0_2, so this block
                // returns a state instead of throwing.
                val state: s0_2 = try {
                    L_2.f(store, true)
                } catch (e: Throwable) {
                    j0_2(e, store.g().d())
                }
                // The second value is always true, whether the read succeeded or failed.
                Pair(state, true)
            }
        }
    }
}

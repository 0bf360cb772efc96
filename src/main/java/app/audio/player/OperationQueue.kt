/*
 * Runs queued tasks one at a time. next takes the head, arms a timeout and starts the task by
 * callId, and complete or handleError finishes it and moves on. A stopOnFailure task fails the
 * whole queue on error and triggers confirmed on success.
 */
package app.audio.player

import java.util.ArrayDeque
import java.util.concurrent.TimeoutException

class OperationQueue(
    val start: (Int) -> Unit,
    val scheduleTimeout: (() -> Unit) -> () -> Unit,
    val recover: () -> Unit,
    val confirmed: () -> Unit,
    val idle: () -> Unit,
) {
    val queue = ArrayDeque<QueuedTask>()

    var current: QueuedTask? = null

    var cancelTimeout: (() -> Unit)? = null

    fun complete() {
        val task = current ?: return
        cancelTimeout?.invoke()
        cancelTimeout = null
        current = null
        if (task.stopOnFailure) confirmed()
        task.completion(Result.success(Unit))
        next()
    }

    // Fails the running task and every queued one with the same error.
    fun fail(error: Exception) {
        cancelTimeout?.invoke()
        cancelTimeout = null
        val tasks =
            buildList {
                current?.let(::add)
                addAll(queue)
            }
        current = null
        queue.clear()
        tasks.forEach { task -> task.completion(Result.failure(error)) }
    }

    fun next() {
        // While a task runs this returns early, so repeated calls never start two tasks.
        if (current != null) return
        val task = queue.pollFirst()
        if (task == null) {
            idle()
            return
        }
        current = task
        cancelTimeout = scheduleTimeout {
            // When the timeout fires, it acts on whatever task is current at that moment, and it
            // does nothing if none is.
            current
                ?.let { handleError(it, TimeoutException()) }
        }
        try {
            start(task.callId)
        } catch (error: Exception) {
            handleError(
                task,
                error,
            )
        }
    }

    fun handleError(task: QueuedTask, error: Exception) {
        recover()
        if (task.stopOnFailure) {
            fail(error)
            // After fail nothing remains to run, so idle is reported directly.
            idle()
        } else {
            cancelTimeout?.invoke()
            cancelTimeout = null
            current = null
            task.completion(Result.failure(error))
            next()
        }
    }
}

package app.support

import android.os.Handler
import android.os.SystemClock
import app.channel.MethodResult
import app.download.task.DownloadHub
import app.download.task.TaskEntry
import app.ready.ReadinessRetry

/**
 * Polls the task registry every 25 ms until [taskId] is ready or the deadline passes, then
 * reports the outcome to [method].
 */
object ReadinessPoller {

    fun pollUntilReady(
        taskId: String,
        method: MethodResult,
        deadlineElapsedMs: Long,
        mainHandler: Handler,
    ) {
        val executor = DownloadHub.executor
        val registry = DownloadHub.registry

        // A missing entry counts as ready; otherwise readiness is what finishing the entry reports.
        var isReady = true
        // Waiters are taken and done is set under one lock, so a second call finds done set and
        // notifies nobody again.
        val waiters = synchronized(registry) {
            registry.accessed = true
            val entry: TaskEntry = registry.entries[taskId] ?: return@synchronized null
            val pending = if (entry.done) emptyList() else entry.waiters.toList()
            entry.done = true
            // isReady is only changed here, when an entry exists; a missing entry keeps it true.
            isReady = registry.finishEntry(taskId, entry)
            pending
        }

        // Notify the waiters outside the lock.
        if (waiters != null) {
            for (waiter in waiters) {
                registry.decoder(waiter)
            }
            if (isReady) registry.onEmptied?.invoke(taskId)
        }

        if (isReady) {
            method.success(true)
            return
        }
        // The deadline is compared with elapsedRealtime, so callers must take it from the same
        // clock.
        if (SystemClock.elapsedRealtime() >= deadlineElapsedMs) {
            method.success(false)
            return
        }
        // Nothing is reported on this path; the outcome is left to the retry posted 25 ms later.
        mainHandler.postDelayed(ReadinessRetry(taskId, method, deadlineElapsedMs, mainHandler), 25L)
    }
}

package app.ready

import android.os.Handler
import app.channel.MethodResult
import app.support.ReadinessPoller

/** Polls [taskId] again for the retirement started by [ReadinessPoller]. */
class ReadinessRetry(
    private val taskId: String,
    private val method: MethodResult,
    private val deadlineElapsedMs: Long,
    private val mainHandler: Handler,
) : Runnable {
    override fun run() {
        ReadinessPoller.pollUntilReady(taskId, method, deadlineElapsedMs, mainHandler)
    }
}

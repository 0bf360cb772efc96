/*
 * Polls a condition by rescheduling itself through later until ready is true, current turns false,
 * or five seconds of uptime since construction pass. It reports the outcome to complete once.
 */
package app.miniapp

import android.os.SystemClock
import kotlin.time.Duration.Companion.seconds

class ConditionPoller(
    private val current: () -> Boolean,
    private val ready: () -> Boolean,
    private val later: (() -> Unit) -> Unit,
    private val complete: (Boolean) -> Unit,
) {
    private val now: () -> Long = SystemClock::uptimeMillis
    private val deadline: Long = now() + 5.seconds.inWholeMilliseconds
    private var finished: Boolean = false

    fun resume() {
        if (finished) return
        if (!current()) {
            finished = true
            complete(false)
            return
        }
        // current is tested before the deadline and ready after it, so a condition that becomes
        // ready too late still reports false.
        if (now() >= deadline) {
            finished = true
            complete(false)
            return
        }
        if (ready()) {
            finished = true
            complete(true)
            return
        }
        later(::resume)
    }
}

package app.call2

import com.google.android.gms.internal.measurement.M1_2

/**
 * The call manager's start queue: starts the queued call starts one at a time, in call order;
 * the next starts once the one before it reported its result.
 */
internal fun M1_2.c() {
    val next = synchronized(this) {
        @Suppress("UNCHECKED_CAST")
        val queue = i as ArrayDeque<Any?>
        if (d || queue.isEmpty()) return
        d = true
        queue.removeFirst() as app.setup.QueuedTask
    }
    // A start may report more than once (set up, then failed); only its first report moves the queue on.
    var reported = false
    next.task.invoke { result ->
        val first = synchronized(this) {
            if (reported) false else { reported = true; d = false; true }
        }
        next.onResult.invoke(result)
        if (first) c()
    }
}

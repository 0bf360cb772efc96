// Stand-in for a library event queue and its handling task (named app.dispatch.EventQueue / EventTask, and app.events.EventSink / SinkTask): events are handled on the queue's executor.
package app.dispatch

import app.work.WorkEvent
import java.util.concurrent.Executor

interface EventQueue {
    fun executor(): Executor

    fun handle(event: WorkEvent)
}

/** Hands [event] to [queue]; kinds 0 and 1 only tell apart the caller that queued it. */
class EventTask(private val queue: EventQueue, private val event: WorkEvent, private val kind: Int) : Runnable {
    override fun run() {
        queue.handle(event)
    }
}

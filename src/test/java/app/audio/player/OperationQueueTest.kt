/*
 * Tests the command queue through callbacks that record each start, each command's result and the
 * confirmed, recover and idle signals in the order they happen.
 */
package app.audio.player

import org.junit.Assert.assertEquals
import org.junit.Test

class OperationQueueTest {
    private val started = mutableListOf<Int>()
    private val outcomes = mutableListOf<String>()
    /**
     * scheduleTimeout returns an empty function, so no timeout takes part in these tests.
     */
    private val queue = OperationQueue(
        start = { started += it },
        scheduleTimeout = { { } },
        recover = { outcomes += "recover" },
        confirmed = { outcomes += "confirmed" },
        idle = { outcomes += "idle" },
    )

    private fun enqueue(callId: Int, stopOnFailure: Boolean) {
        queue.queue.addLast(QueuedTask(callId, { outcomes += "$callId:${if (it.isSuccess) "ok" else "failed"}" }, stopOnFailure))
        // Starts the queue only when nothing is running, as a caller would after enqueuing.
        if (queue.current == null) queue.next()
    }

    @Test
    fun `commands run one at a time in the order they were queued`() {
        enqueue(10, true)
        enqueue(20, false)
        enqueue(30, true)
        assertEquals(listOf(10), started)
        queue.complete()
        queue.complete()
        queue.complete()
        assertEquals(listOf(10, 20, 30), started)
        // confirmed appears before the results of 10 and 30, which stop on failure, but not before
        // 20.
        assertEquals(listOf("confirmed", "10:ok", "20:ok", "confirmed", "30:ok", "idle"), outcomes)
    }

    @Test
    fun `a failure that stops the queue fails every waiting command, another only its own`() {
        enqueue(1, false)
        enqueue(2, true)
        enqueue(3, true)
        // Command 1 does not stop on failure, so only it fails and command 2 starts.
        queue.handleError(queue.current!!, IllegalStateException())
        assertEquals(listOf(1, 2), started)
        queue.handleError(queue.current!!, IllegalStateException())
        // Command 2 stops on failure, so the waiting command 3 fails without ever starting.
        assertEquals(listOf("recover", "1:failed", "recover", "2:failed", "3:failed", "idle"), outcomes)
        assertEquals(null, queue.current)
    }
}

// Stand-in for a Play services one-shot event (named core.LoopEvent): complete releases every waiter, once.
package core

import java.util.concurrent.CountDownLatch

class LoopEvent {
    private val latch = CountDownLatch(1)

    fun complete() = latch.countDown()

    fun await() = latch.await()
}

package engine

import java.util.concurrent.atomic.AtomicInteger

/** Numbers the Xray service's tunnel attempts, from 0. */
class AttemptCounter {
    private val count = AtomicInteger()

    fun next(): Int = count.getAndIncrement()
}

// Stand-in for kotlinx.coroutines' LimitedDispatcher (named dispatchers.BoundedDispatcher): runs at most
// `parallelism` tasks at once on the delegate dispatcher.
package dispatchers

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

class BoundedDispatcher(@JvmField val delegateDispatcher: CoroutineDispatcher, private val parallelism: Int) : CoroutineDispatcher() {
    @JvmField val workerLock = Any()
    @Volatile @JvmField var runningWorkers = 0
    private val queue = ConcurrentLinkedQueue<Runnable>()

    /** The next queued task, or null after this worker gave up its place because the queue is empty. */
    fun pollTask(): Runnable? {
        while (true) {
            queue.poll()?.let { return it }
            synchronized(workerLock) {
                RUNNING_WORKERS.decrementAndGet(this)
                if (queue.isEmpty()) return null
                RUNNING_WORKERS.incrementAndGet(this)
            }
        }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        queue.add(block)
        val start = synchronized(workerLock) {
            if (runningWorkers >= parallelism) false else { RUNNING_WORKERS.incrementAndGet(this); true }
        }
        if (start) {
            val first = pollTask() ?: return
            delegateDispatcher.dispatch(this, Runnable {
                var task: Runnable? = first
                while (task != null) {
                    task.run()
                    task = pollTask()
                }
            })
        }
    }

    companion object {
        @JvmField
        val RUNNING_WORKERS: AtomicIntegerFieldUpdater<BoundedDispatcher> =
            AtomicIntegerFieldUpdater.newUpdater(BoundedDispatcher::class.java, "runningWorkers")
    }
}

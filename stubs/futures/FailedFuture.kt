// Stand-in for CameraX's ImmediateFuture.ImmediateFailedFuture (named futures.FailedFuture in the tree): a future already failed with the error.
package futures

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class FailedFuture(private val error: Throwable, private val kind: Int) : ListenableFuture<Any> {
    override fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)
    override fun cancel(mayInterruptIfRunning: Boolean) = false
    override fun isCancelled() = false
    override fun isDone() = true
    override fun get(): Any = throw ExecutionException(error)
    override fun get(timeout: Long, unit: TimeUnit): Any = get()
}

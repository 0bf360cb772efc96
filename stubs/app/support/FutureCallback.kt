// Stand-in for the coroutines-guava listener that resumes an awaiting coroutine (named app.support.FutureCallback in the tree).
package app.support

import app.concurrent.FutureValues
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class FutureCallback<T>(
    private val future: FutureResult<T>,
    private val continuation: CancellableContinuation<T>,
) : Runnable {
    override fun run() {
        if (future.isCancelled) {
            continuation.cancel()
            return
        }
        try {
            continuation.resume(FutureValues.getDoneValue(future))
        } catch (e: ExecutionException) {
            continuation.resumeWithException(e.cause ?: e)
        }
    }
}

/*
 * Suspends until a FutureResult completes, returning an already-done value at once. Otherwise it
 * registers a FutureCallback run inline, and cancels the future if the coroutine is cancelled.
 */
package app.support

import app.concurrent.FutureValues
import app.concurrent.InlineExecutor
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun <T> FutureResult<T>.await(): T {
    try {
        if (this.isDone) return FutureValues.getDoneValue(this)
    } catch (e: ExecutionException) {
        // Rethrows the underlying failure instead of the ExecutionException wrapper.
        throw e.cause!!
    }
    return suspendCancellableCoroutine { k ->
        addListener(FutureCallback(this, k), InlineExecutor.INSTANCE)
        k.invokeOnCancellation { this.cancel(false) }
    }
}

/*
 * Runs a suspending block and settles a future completer with the outcome: a value is set as the
 * result, a CancellationException cancels it, and any other throwable becomes its exception.
 */
package app.work

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the suspending block and completes the callback with its result, its cancellation
 * or its failure.
 */
internal class CallbackSuspendLambda<T>(
    private val mBlock: suspend CoroutineScope.() -> T?,
    private val mCallback: Completer<T?>
) {
    suspend operator fun CoroutineScope.invoke() {
        try {
            val result = mBlock()
            try {
                // A throw from set itself is caught here and settled the same way, rather than
                // reaching the outer handlers.
                mCallback.set(result)
            } catch (throwable: CancellationException) {
                mCallback.setCancelled()
            } catch (throwable: Throwable) {
                mCallback.setException(throwable)
            }
        } catch (throwable: CancellationException) {
            mCallback.setCancelled()
        } catch (throwable: Throwable) {
            mCallback.setException(throwable)
        }
    }
}

// Stand-in for CameraX's Futures helpers (named futures.FutureUtils in the tree): callbacks on completion and a cancel-proof view.
package futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

object FutureUtils {
    /** The callback's onSuccess/onFailure, run on the executor once the future is done. */
    interface Callback {
        fun onSuccess(value: Any?)
        fun onFailure(error: Throwable)
    }

    @JvmStatic
    fun addCallback(future: ListenableFuture<Any>, callback: Callback, executor: Executor) {
        future.addListener({
            val value = try {
                future.get()
            } catch (e: ExecutionException) {
                callback.onFailure(e.cause ?: e)
                return@addListener
            } catch (e: Throwable) {
                callback.onFailure(e)
                return@addListener
            }
            callback.onSuccess(value)
        }, executor)
    }

    /** A future that follows [future] but whose cancel does not reach it. */
    @JvmStatic
    fun nonCancellable(future: ListenableFuture<Any>): ListenableFuture<Any> {
        if (future.isDone) return future
        return CallbackToFutureAdapter.getFuture { completer ->
            addCallback(future, object : Callback {
                override fun onSuccess(value: Any?) { completer.set(value as Any) }
                override fun onFailure(error: Throwable) { completer.setException(error) }
            }, Executor { it.run() })
            "nonCancellable[$future]"
        }
    }
}

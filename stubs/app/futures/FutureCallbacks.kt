// Stand-in for CameraX's Futures helpers as the camera provider calls them (named app.futures.FutureCallbacks in the tree): chained async transforms, completion callbacks, a cancel-proof view.
package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.async.AsyncFunction
import app.delegate.MapDelegate
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

/** The future type the camera provider hands out. */
typealias FutureHandle = ListenableFuture<*>

object FutureCallbacks {
    /** The future of [function] applied, on [executor], to [input]'s value; a failure of either is the result's failure. */
    @JvmStatic
    fun transformAsync(input: ListenableFuture<*>, function: AsyncFunction, executor: Executor): ListenableFuture<Any> =
        CallbackToFutureAdapter.getFuture { completer ->
            input.addListener({
                try {
                    val next = function.apply(valueOf(input))
                    next.addListener({
                        try {
                            completer.set(valueOf(next))
                        } catch (e: Throwable) {
                            completer.setException(e)
                        }
                    }, executor)
                } catch (e: Throwable) {
                    completer.setException(e)
                }
            }, executor)
            "transformAsync[$input]"
        }

    /** Runs [callback]'s success or failure on [executor] once [future] is done. */
    @JvmStatic
    fun addCallback(future: ListenableFuture<*>, callback: MapDelegate, executor: Executor) {
        future.addListener({
            val value = try {
                valueOf(future)
            } catch (e: Throwable) {
                callback.onFailure(e)
                return@addListener
            }
            callback.onSuccess(value)
        }, executor)
    }

    /** A future that follows [future] but whose cancel does not reach it. */
    @JvmStatic
    fun nonCancellationPropagating(future: ListenableFuture<*>): ListenableFuture<Any> =
        CallbackToFutureAdapter.getFuture { completer ->
            future.addListener({
                try {
                    completer.set(valueOf(future))
                } catch (e: Throwable) {
                    completer.setException(e)
                }
            }, Executor { it.run() })
            "nonCancellationPropagating[$future]"
        }

    /** The done future's value; its failure is thrown unwrapped. */
    private fun valueOf(future: ListenableFuture<*>): Any? =
        try {
            future.get()
        } catch (e: ExecutionException) {
            throw e.cause ?: e
        }
}

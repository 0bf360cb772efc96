// Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter.getFuture as the tree calls it (named app.support.Futures),
// also for the tree's Resolver (app.futures.Resolver), whose completer completes the returned future.
package app.support

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture

object Futures {
    @JvmStatic
    fun <T : Any> getFuture(resolver: CallbackToFutureAdapter.Resolver<T>): ListenableFuture<T> = CallbackToFutureAdapter.getFuture(resolver)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun getFuture(resolver: app.futures.Resolver): ListenableFuture<Any> {
        val completer = app.futures.Completer()
        resolver.onFutureResult(completer)
        return completer.future as ListenableFuture<Any>
    }
}

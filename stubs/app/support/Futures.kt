// Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter.getFuture as the tree calls it (named app.support.Futures).
package app.support

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture

object Futures {
    @JvmStatic
    fun <T : Any> getFuture(resolver: CallbackToFutureAdapter.Resolver<T>): ListenableFuture<T> = CallbackToFutureAdapter.getFuture(resolver)
}

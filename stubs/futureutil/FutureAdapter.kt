// Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter (named futureutil.FutureAdapter in the tree).
package futureutil

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture

object FutureAdapter {
    @JvmStatic
    fun getFuture(resolver: CallbackToFutureAdapter.Resolver<Any>): ListenableFuture<Any> = CallbackToFutureAdapter.getFuture(resolver)
}

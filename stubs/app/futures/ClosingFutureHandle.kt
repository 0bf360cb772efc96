// Stand-in for CameraX's FutureChain (named app.futures.ClosingFutureHandle in the tree): a future taken as the start of a chain.
package app.futures

import com.google.common.util.concurrent.ListenableFuture

object ClosingFutureHandle {
    @JvmStatic
    fun from(future: ListenableFuture<*>): ListenableFuture<*> = future
}

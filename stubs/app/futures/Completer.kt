// Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter.Completer (named app.futures.Completer in the tree): completes its future once.
package app.futures

import androidx.concurrent.futures.ResolvableFuture

class Completer {
    @JvmField val future: ResolvableFuture<Any?> = ResolvableFuture.create()

    fun set(value: Any?): Boolean = future.set(value)

    fun setException(error: Throwable): Boolean = future.setException(error)

    fun setCancelled(): Boolean = future.cancel(true)
}

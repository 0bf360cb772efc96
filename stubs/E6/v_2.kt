// Stand-in for AndroidX concurrent's CallbackToFutureAdapter.Completer (obfuscated E6.v_2): set / setException.
package E6

import java.util.concurrent.CompletableFuture

open class v_2 {
    @JvmField val a = CompletableFuture<Any?>()

    fun b(value: Any?): Boolean = a.complete(value)
    fun d(error: Throwable): Boolean = a.completeExceptionally(error)
}

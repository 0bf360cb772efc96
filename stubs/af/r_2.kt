// Stand-in for kotlinx.coroutines.Deferred (obfuscated af.r_2): p = await, called with the caller's continuation.
package af

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Deferred

interface r_2<T> : Deferred<T> {
    @Suppress("UNCHECKED_CAST")
    fun p(completion: Continuation<*>): Any? =
        (suspend { await() }).startCoroutineUninterceptedOrReturn(completion as Continuation<T>)
}

// Stand-in for kotlinx.coroutines.flow.first(flow) called with the caller's continuation (project copy app.flow.Flows).
package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

object Flows {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun first(flow: Flow<*>, completion: Continuation<*>): Any? =
        (suspend { flow.first() }).startCoroutineUninterceptedOrReturn(completion as Continuation<Any?>)
}

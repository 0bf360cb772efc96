// Stand-ins for kotlinx.coroutines.flow: Flow (project copy app.flow.DataFlow), first(flow) called with the caller's continuation (app.flow.Flows), combine's null array factory (app.flow.FlowArrays).
package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

typealias DataFlow = Flow<Any?>

object Flows {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun first(flow: Flow<*>, completion: Continuation<*>): Any? =
        (suspend { flow.first() }).startCoroutineUninterceptedOrReturn(completion as Continuation<Any?>)
}

object FlowArrays {
    /** Hands combine no array of its own, so each combination gets a fresh one. */
    @JvmField
    val arrayFactory: () -> Array<Any?>? = { null }
}

// Stand-in for kotlinx.coroutines.flow.internal.combineInternal (project copy app.flowcombine.FlowCombine), called with the caller's continuation.
package app.flowcombine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

object FlowCombine {
    /** Combines the latest values of flows, runs transform on each combination and sends what it emits to collector. */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @JvmStatic
    fun combineInternal(
        completion: Continuation<*>,
        transform: Any,
        collector: FlowCollector<Any?>,
        arrayFactory: () -> Array<Any?>?,
        flows: Array<out Flow<Any?>>,
    ): Any? {
        val block = transform as suspend FlowCollector<Any?>.(Array<Any?>) -> Unit
        return (suspend { combineTransform(flows.asList(), block).collect(collector) })
            .startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
    }
}

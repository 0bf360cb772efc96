// Stand-in for the lambda combine(flow1, flow2, transform) builds (project copy app.transforms.FlowTransformLambda): emits transform(first, second).
package app.transforms

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNUSED_PARAMETER")
class FlowTransformLambda(private val transform: Any, completion: Continuation<*>?, arity: Int) :
    suspend (FlowCollector<Any?>, Array<Any?>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: FlowCollector<Any?>, values: Array<Any?>) {
        collector.emit((transform as suspend (Any?, Any?) -> Any?).invoke(values[0], values[1]))
    }
}

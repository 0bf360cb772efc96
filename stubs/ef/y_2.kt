// Stand-in for kotlinx.coroutines.flow.internal.SafeCollector (obfuscated ef.y_2): w is the collecting context.
package ef

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.e_2
import kotlinx.coroutines.flow.FlowCollector

class y_2(collector: FlowCollector<Any?>, context: CoroutineContext) : FlowCollector<Any?> by collector {
    @JvmField
    val w: e_2 = e_2.of(context)
}

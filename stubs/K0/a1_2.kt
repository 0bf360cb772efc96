// Stand-in for Compose's collectAsState producer (obfuscated K0.a1_2): collects the flow, in the given
// context, into the state it is run with.
package K0

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class a1_2(
    @JvmField val a: CoroutineContext,
    @JvmField val b: Any?,
    @JvmField val c: Continuation<*>?
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?, continuation: Any?): Any? {
        val target = state as e0_2
        val flow = b as Flow<Any?>
        val body: suspend () -> Unit = { withContext(a) { flow.collect { target.value = it } } }
        return (body as Function1<Continuation<Unit>, Any?>).invoke(continuation as Continuation<Unit>)
    }
}

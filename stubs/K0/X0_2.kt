// Stand-in for Compose's produceState effect (obfuscated K0.X0_2): runs the producer with the state
// as its scope. The third argument is the continuation slot of the lambda class (null when built).
package K0

import kotlin.coroutines.Continuation

class X0_2(
    @JvmField val a: Function2<Any?, Any?, Any?>,
    @JvmField val b: e0_2,
    @JvmField val c: Continuation<*>?
) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? = a.invoke(b, continuation)
}

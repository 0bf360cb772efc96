// Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda (project copy app.coroutine.SuspendLambda = He.i_2 under its real member names).
package app.coroutine

import He.i_2
import kotlin.coroutines.Continuation

abstract class SuspendLambda(arity: Int, completion: Continuation<Any?>?) : i_2(arity, completion) {
    /**
     * Takes completion before value, the reverse of Kotlin's create(value, completion).
     */
    open fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> =
        throw UnsupportedOperationException("create(Continuation, Any?) has not been overridden")

    abstract fun invokeSuspend(result: Any?): Any?

    @Suppress("UNCHECKED_CAST")
    final override fun h(completion: Continuation<*>?, value: Any?): i_2 =
        create(completion as Continuation<Any?>?, value) as i_2

    final override fun k(result: Any?): Any? = invokeSuspend(result)
}

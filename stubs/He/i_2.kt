// Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda (obfuscated He.i_2): h = create, k = invokeSuspend.
package He

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class i_2(arity: Int, private val completion: Continuation<Any?>?) : Continuation<Any?>, Serializable {
    /** A fresh copy of this lambda bound to completion and its argument. */
    abstract fun h(completion: Continuation<*>?, value: Any?): i_2

    /** Runs the state machine from its label; result is the resumed value or a Ce.q_2 failure. */
    abstract fun k(result: Any?): Any?

    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    /** Steps the state machine and hands its outcome to completion unless it suspended again. */
    final override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = k(result.fold({ it }, { Ce.q_2(it) }))
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (failure: Throwable) {
            Result.failure(failure)
        }
        completion?.resumeWith(outcome)
    }
}

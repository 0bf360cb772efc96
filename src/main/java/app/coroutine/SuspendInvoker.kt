/*
 * Runs source.p as a two-argument function through a resumable state machine. invoke builds a
 * fresh instance through h and starts it with k. k uses label to tell a first run from a
 * resumption, and returns the COROUTINE_SUSPENDED marker unchanged when the call pauses.
 */
package app.coroutine

import Fe.d_2
import Ge.a_2
import He.i_2
import af.A_2
import af.r_2
import app.core2.T0_2

class SuspendInvoker(
    val source: r_2<*>,
    completion: d_2<Any?>?,
) : i_2(2, completion),
    Function2<A_2, d_2<Unit>, Any?> {
    var label: Int = 0

    override fun h(completion: d_2<*>?, value: Any?): SuspendInvoker =
        SuspendInvoker(source, completion as d_2<Any?>?)

    override fun invoke(value: A_2, completion: d_2<Unit>): Any? = h(completion, value).k(Unit)

    // Label 0 starts the call; label 1 resumes after the call suspended.
    override fun k(result: Any?): Any? {
        val suspended = a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                T0_2.c(result)
                // Set before the call so that a later resumption enters branch 1 rather than
                // calling source.p again.
                label = 1
                val processed = source.p(this)
                if (processed === suspended) return suspended
                return processed
            }

            1 -> {
                T0_2.c(result)
                return result
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}

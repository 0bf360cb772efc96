/*
 * Runs as a two-argument suspending block that asks the session state to clear one key. It emits a
 * ClearRequest carrying that key and the value 1 through store.actions, then completes with Unit.
 */
package app.call2

import app.callstate.CallSessionState
import app.continuation.Continuation
import app.core2.throwOnFailure
import app.coroutine.SuspendLambda
import app.intrinsics.CoroutineSingletons
import app.requests.ClearRequest
import kotlin.Unit

class CallRemoveSuspend(
    val store: CallSessionState,
    val key: String,
    completion: Continuation?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0

    override fun create(completion: Continuation?, value: Any?): CallRemoveSuspend =
        CallRemoveSuspend(store, key, completion)

    override fun invoke(p1: Any?, p2: Any?): Any =
        create(p2 as Continuation?, p1).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                throwOnFailure(result)
                label = 1
                // label is set to 1 before emit. If emit suspends, the resume lands in branch 1,
                // which only rethrows a failure carried in result. If emit completes at once, Unit
                // is returned directly.
                return if (store.actions.emit(ClearRequest(key, 1), this) === suspended) suspended else Unit
            }
            1 -> {
                throwOnFailure(result)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}

/*
 * Sets up one call with the telecom registry as a resumable state machine and reports each outcome
 * through resultCallback. On the first run it checks CallManager's shared call states under their
 * lock. A call already marked ended is removed, then discarded, dropped from the pending calls,
 * released and reported OK. Otherwise it checks CallGuard, builds CallSetupOptions and the answer,
 * disconnect, hold and resume handlers, and may suspend in registry.addCall. Failures other than
 * cancellation become CallOutcome values instead of being thrown.
 */
package app.call2

import android.content.Context
import android.net.Uri
import app.calls.model.CallOutcome
import app.calls.model.CallResult
import app.continuation.Continuation
import app.core2.throwOnFailure
import app.coroutine.SuspendLambda
import app.intrinsics.CoroutineSingletons
import app.background.tasks.TaskLambda
import app.telecom.AuthException
import app.telecom.CallSetupOptions
import java.util.concurrent.CancellationException
import kotlin.Unit

class CallSetupSuspend(
    val callId: String,
    val resultCallback: (CallResult) -> Unit,
    val appContext: Context,
    val repository: CallSessionMap,
    val callHandle: String,
    val hasVideo: Boolean,
    val isOutgoing: Boolean,
    completion: Continuation?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 runs the ended-call check and the registration. 1 means addCall suspended and this object
     * has been resumed with its result.
     */
    var label = 0

    override fun create(completion: Continuation?, value: Any?): CallSetupSuspend =
        CallSetupSuspend(callId, resultCallback, appContext, repository,
            callHandle, hasVideo, isOutgoing, completion)

    override fun invoke(p1: Any?, p2: Any?): Any =
        create(p2 as Continuation?, p1).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                throwOnFailure(result)
                val states = CallManager.callStates
                // A call already marked as ended is only cleaned up and reported as done.
                val alreadyEnded = synchronized(states.lock) {
                    // Holding states.lock makes the lookup and the removal one step, so other code
                    // using the same lock cannot change the entry between them.
                    val call = states.entries[callId]
                    if (call != null && call.ended) {
                        states.entries.remove(callId)
                        true
                    } else {
                        false
                    }
                }
                if (alreadyEnded) {
                    CallManager.eventLog.discard(callId)
                    CallManager.pendingCalls.remove(callId)
                    CallManager.release(callId)
                    resultCallback(CallResult(CallOutcome.OK, null))
                    return Unit
                }
            }
            // On resume the ended-call check is skipped, and control goes to the else branch
            // inside the try block.
            1 -> {}
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        try {
            if (label == 0) {
                // An unavailable guard ends setup with PLATFORM_ERROR and code 1 before any
                // registry is obtained.
                if (CallGuard.instance.isUnavailable(appContext)) {
                    resultCallback(CallResult(CallOutcome.PLATFORM_ERROR, 1))
                    return Unit
                }
                val registry = CallNativeHelper.registryFor(repository, appContext)
                // Video calls pass 1 and audio calls pass 2 as the third argument. Outgoing calls
                // pass 2 and incoming calls pass 1 as the fourth.
                val options = CallSetupOptions(
                    callHandle,
                    Uri.parse("arx:call"),
                    if (hasVideo) 1 else 2,
                    if (isOutgoing) 2 else 1,
                    null,
                    96,
                )
                val answered = CallAnsweredNotifier(callId, null)
                val ended = DisconnectHandler(repository, callId, null)
                val held = CallHoldUpdater(callId, null, 0)
                val resumed = CallHoldUpdater(callId, null, 1)
                // resultCallback is handed to TaskLambda together with repository and callId, so
                // it can be invoked from there as well as from this method.
                val callback = TaskLambda(
                    repository,
                    callId,
                    resultCallback,
                    2,
                )
                // label must change before addCall, so that a suspended registration resumes into
                // branch 1 instead of repeating setup.
                label = 1
                if (registry.addCall(options, answered, ended,
                        held, resumed, callback, this) === suspended
                ) {
                    return suspended
                }
            } else {
                // Rethrows a failure delivered on resume, so it reaches the catch clauses below
                // just like a failure thrown synchronously by addCall.
                throwOnFailure(result)
            }
            // The registration returned without the call being reported as set up.
            resultCallback(CallResult(CallOutcome.PLATFORM_ERROR, null))
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine is cancelled; without this clause the
            // final Throwable clause would report it as PLATFORM_ERROR.
            throw e
        } catch (failure: AuthException) {
            val code = failure.code
            // Code 5 gives SETUP_IN_PROGRESS and code 6 gives TIMED_OUT. Any other code, say 3,
            // gives PLATFORM_ERROR, and the original code is kept in the result in every case.
            val outcome = when (code) {
                5 -> CallOutcome.SETUP_IN_PROGRESS
                6 -> CallOutcome.TIMED_OUT
                else -> CallOutcome.PLATFORM_ERROR
            }
            resultCallback(CallResult(outcome, code))
        } catch (e: UnsupportedOperationException) {
            resultCallback(CallResult(CallOutcome.UNSUPPORTED_OS, null))
        } catch (e: Throwable) {
            resultCallback(CallResult(CallOutcome.PLATFORM_ERROR, null))
        }
        return Unit
    }
}

/*
 * Runs a suspending block that combines the store's available-endpoints flow with its
 * current-endpoint flow. Each resulting pair goes to a StartupFlowHelper built from helper and
 * callId. The pairing comes from a variant-0 PrefsSnapshotSuspend wrapped in FlowTransformLambda,
 * while FlowCombine.combineInternal does the collecting. The block finishes only when that combine
 * call completes or fails.
 */
package app.call2

import app.callstate.CallSessionState
import app.collectors.StartupFlowHelper
import app.continuation.Continuation
import app.core2.throwOnFailure
import app.coroutine.SuspendLambda
import app.flow.DataFlow
import app.flow.FlowArrays
import app.flowcombine.FlowCombine
import app.intrinsics.CoroutineSingletons
import app.transforms.FlowTransformLambda
import kotlin.Unit

class StartupFlowSuspend(
    val store: CallSessionState,
    val helper: CallNativeHelper,
    val callId: String,
    completion: Continuation?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0

    override fun create(completion: Continuation?, value: Any?): StartupFlowSuspend =
        StartupFlowSuspend(store, helper, callId, completion)

    override fun invoke(p1: Any?, p2: Any?): Any =
        create(p2 as Continuation?, p1).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                throwOnFailure(result)
                val endpoints = store.availableEndpoints
                val current = store.currentEndpoint
                // This variant-0 instance with a null continuation serves as a template, and each
                // pairing call creates its own instance.
                val transform = PrefsSnapshotSuspend(3, null, 0)
                val collector = StartupFlowHelper(2, helper, callId)
                // label becomes 1 before the combine call, so a resume after suspension goes to
                // branch 1, which only rethrows a failure.
                label = 1
                // The order must stay endpoints first and current second, because the transform
                // casts its first argument to List and its second to CallEndpoint.
                val flows = arrayOf<DataFlow>(endpoints, current)
                // Combines the endpoint list with the current endpoint and passes each pair to the collector.
                val combined = FlowCombine.combineInternal(
                    this,
                    FlowTransformLambda(transform, null, 2),
                    collector,
                    FlowArrays.arrayFactory,
                    flows,
                )
                return if (combined === suspended) suspended else Unit
            }
            1 -> {
                throwOnFailure(result)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}

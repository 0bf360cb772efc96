/*
 * Turns each value emitted by a call's telecom flows into a journaled native input. Only kind 2 is
 * handled: it expects a pair of an endpoint list and the current endpoint, and it enqueues an
 * AUDIO_ENDPOINTS_CHANGED input on the CallNativeHelper held in target. Any other kind throws on
 * the first value.
 */
package app.collectors

import android.os.SystemClock
import app.call2.CallManager
import app.call2.CallNativeHelper
import app.call3.NativeInput
import app.call3.PushEvent
import app.support.ParticipantMapper
import app.telecom.CallEndpoint
import app.telecom.TelecomEndpoint
import kotlinx.coroutines.flow.FlowCollector

/** Collects a call's flows; [kind] picks what each value becomes. */
class StartupFlowHelper(val kind: Int, val target: Any?, val callId: String) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // A pair of telecom's endpoint list and its current endpoint: journaled as the call's
            // audio endpoints, the current one selected.
            2 -> {
                val (list, current) = value as Pair<*, *>
                // The identifier is made a string so the current id matches the ids of the listed
                // endpoints.
                val currentId = (current as CallEndpoint).identifier.toString()
                val endpoints = (list as List<*>).map {
                    val endpoint = it as CallEndpoint
                    TelecomEndpoint(endpoint.identifier.toString(), endpoint.type, endpoint.name.toString())
                }
                // Without an application context, the value is dropped and the collector keeps
                // collecting.
                val context = CallManager.appContext ?: return
                (target as CallNativeHelper).enqueue(context) { seq ->
                    NativeInput(
                        seq, SystemClock.uptimeMillis(), System.currentTimeMillis(), PushEvent.AUDIO_ENDPOINTS_CHANGED, callId,
                        endpoints = ParticipantMapper.toParticipants(currentId, endpoints),
                        currentEndpointId = currentId,
                    )
                }
            }
            else -> throw IllegalArgumentException("no call collector of kind $kind")
        }
    }
}

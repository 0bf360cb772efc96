package app.call2

import android.telecom.DisconnectCause
import app.call3.ActionOrigin
import app.registry.CallRegistry

/** The registry of calls being started, as the setup steps and callbacks name it. */
val CallManager.registry: CallRegistry get() = setDelSpace

/** The same registry, as the setup coroutine names it. */
val CallManager.callStates: CallRegistry get() = setDelSpace

/** The input recorder, as the setup coroutine names it. */
val CallManager.eventLog: app.config.ConfigHolder get() = arxRingFlowRoute2

/** The calls this process started, by call id, as the setup steps name them. */
val CallManager.pendingCalls: java.util.concurrent.ConcurrentHashMap<String, Any> get() = padStartFour

/** The same calls, as the start callbacks name them. */
val CallManager.activeCalls: java.util.concurrent.ConcurrentHashMap<String, Any> get() = padStartFour

/** Ends a call with a disconnect code: the backstops' name for finish. */
fun CallManager.reportEnd(code: Int, callId: String) = finish(code, callId)

/** Forgets a call's tracked state: the callbacks' name for release. */
fun CallManager.clearCall(callId: String) = release(callId)

/** Dart hangs up [callId] on the user's behalf ([origin] says who asked): the call ends as a local end. */
fun CallManager.hangUp(callId: String, origin: ActionOrigin) {
    val context = appContext ?: CallController.appContext ?: return
    CallController.endCall(context, callId, null, DisconnectCause.LOCAL)
}

/** The input recorder, as the start callback names it: cancelling a call's records discards them. */
val CallManager.ringTimers: app.config.ConfigHolder get() = arxRingFlowRoute2

/** Drops what the recorder keeps for [callId]: the start callback's name for discard. */
fun app.config.ConfigHolder.cancel(callId: String) = discard(callId)

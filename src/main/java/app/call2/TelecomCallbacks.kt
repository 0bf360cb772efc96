package app.call2

import android.telecom.DisconnectCause
import app.call3.CallSurface
import app.call3.NativeInput
import app.call3.PushEvent
import app.telecom.IndexedUpdater

/** Telecom's onAnswer for an added call (answered from the system UI): answered as on the ring screen, from telecom. */
class CallAnsweredNotifier(val callId: String, val completion: Any?) : (Any?, Any?) -> Any? {
    override fun invoke(callType: Any?, continuation: Any?): Any? {
        // Call type 2 is a video call.
        CallController.appContext?.let { CallActions.answer(it, callId, CallSurface.TELECOM, callType == 2) }
        return Unit
    }
}

/** Telecom's onDisconnect: journals the end with telecom's cause code and forgets the call's scope. */
class DisconnectHandler(val engine: CallSessionMap, val callId: String, val completion: Any?) : (Any?, Any?) -> Any? {
    override fun invoke(cause: Any?, continuation: Any?): Any? {
        val holder = CallManager.arxRingFlowRoute2
        holder.updateInput(callId, PushEvent.SYSTEM_END, IndexedUpdater((cause as DisconnectCause).code, 0, holder))
        engine.scopes.remove(callId)
        return Unit
    }
}

/**
 * Telecom's onSetActive (kind 0) and onSetInactive (kind 1): the call left or went on hold; the
 * tracker's held set follows and the change is journaled.
 */
class CallHoldUpdater(val callId: String, val completion: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(continuation: Any?): Any? {
        val held = kind == 1
        val tracker = CallManager.setSorted
        synchronized(tracker) {
            if (held) {
                tracker.heldCallIds.add(callId)
                tracker.heldCallIdLog.add(callId)
            } else {
                tracker.heldCallIds.remove(callId)
            }
        }
        CallManager.arxRingFlowRoute2.updateInput(callId, PushEvent.SYSTEM_HOLD, { input: NativeInput -> input.copy(held = held) })
        return Unit
    }
}

package app.call2

import android.telecom.DisconnectCause
import app.call3.NativeInput
import app.call3.PushEvent
import app.telecom.IndexedUpdater
import app.telecom.TelecomCapabilityUpdater

/** Telecom's onAnswer for an added call (answered from the system UI): journals the answer with its call type. */
class CallAnsweredNotifier(val callId: String, val completion: Any?) : (Any?, Any?) -> Any? {
    override fun invoke(callType: Any?, continuation: Any?): Any? {
        val holder = CallManager.arxRingFlowRoute2
        // Call type 2 is a video call.
        holder.updateInput(callId, PushEvent.SYSTEM_ANSWER, TelecomCapabilityUpdater(holder, callType == 2))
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

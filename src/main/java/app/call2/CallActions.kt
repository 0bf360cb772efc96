package app.call2

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import app.call3.CallSurface
import app.call3.NativeInput
import app.call3.PushEvent
import app.call3.SystemAnswerInput
import app.calls.notify.CallPhase
import app.calls.notify.CallState
import app.dispatch.TaskDispatcher

/** What the app does to a call on the user's behalf: answer a ring, open the call screen. */
object CallActions {
    /**
     * Answers the ringing [callId] from [surface]: the call service moves to the answered (or
     * video) state, the ring becomes answered in the store and the ledger, telecom answers (unless
     * the answer came from there), and the answer is journaled. A call that does not ring here is
     * NOT_HELD; a service that may not start gives SERVICE_REFUSED and leaves the ring as it was.
     */
    fun answer(context: Context, callId: String, surface: CallSurface, video: Boolean): AnswerOutcome {
        val app = context.applicationContext
        CallController.appContext = app
        val record = synchronized(CallController) { CallController.callStore.findCall(callId) }
            ?: return AnswerOutcome.NOT_HELD
        if (record.phase == CallPhase.ANSWERED) return AnswerOutcome.OK
        try {
            if (CallNativeHelper.shouldRefuseService(app)) return AnswerOutcome.SERVICE_REFUSED
            CallNativeHelper.sendCallAction(app, if (video) CallState.VIDEO else CallState.ANSWERED, callId, video)
        } catch (_: Exception) {
            return AnswerOutcome.SERVICE_REFUSED
        }
        val uptime = SystemClock.uptimeMillis()
        synchronized(CallController) {
            CallController.callStore.put(record.copy(phase = CallPhase.ANSWERED, answeredAtUptimeMs = uptime))
        }
        // The call no longer rings: its ring backstop is cancelled.
        synchronized(CallController) { CallController.ringBackstops.remove(callId) }?.let { TaskDispatcher(it, 8).invoke() }
        CallController.armAnswerBackstop(callId)
        runCatching { CallNativeHelper.helperInstance.getLedger(app).markAnswered(System.currentTimeMillis(), callId) }
        // An answer that came from telecom is not asked of telecom again.
        if (surface != CallSurface.TELECOM) CallManager.complete(callId, video)
        val holder = CallManager.arxRingFlowRoute2
        holder.updateInput(callId, PushEvent.SYSTEM_ANSWER) { input: NativeInput ->
            input.copy(
                systemAnswer = SystemAnswerInput(
                    surface, video, true,
                    (holder.locked as AppSingletonProvider).invoke() as Boolean,
                    (holder.beforeAttach as AppSingletonProvider).invoke() as Boolean,
                ),
            )
        }
        return AnswerOutcome.OK
    }

    /** Opens the app on the call screen of [callId] (the launch intent with the OPEN_CALL action). */
    fun openCallActivity(context: Context, callId: String) {
        val intent = CallNativeHelper.createOpenCallIntent(context, callId, CallPolicy) ?: return
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

package app.background.tasks

import app.call2.CallManager
import app.call2.CallNativeHelper
import app.call3.NativeInput
import app.telecom.OverrideKind
import java.util.concurrent.ConcurrentHashMap

/** Applies the end code kept for [callId] until telecom added it. */
internal fun CallNativeHelper.Companion.deliverCode(code: Int, callId: String) = updateCallPhase(code, callId)

/** Applies the mode kept for [callId] until telecom added it. */
internal fun CallNativeHelper.Companion.deliverSignal(callId: String) {
    val mode = synchronized(CallManager.setDelSpace.lock) { CallManager.setDelSpace.calls[callId]?.pendingMode } ?: return
    updateCallFlag(mode, callId)
}

/** Journals that telecom refused the add of [callId], with its end [code]. */
internal fun CallNativeHelper.Companion.reportFailure(code: Int, callId: String) {
    val context = CallManager.appContext ?: return
    helperInstance.enqueue(context) { seq -> TaskLambda(OverrideKind.PLATFORM_ERROR, code, callId, 5).invoke(seq) as NativeInput }
}

/** The timeouts that wait for telecom to add each call, by call id. */
object CallAddWatchdog {
    val timeouts = ConcurrentHashMap<String, Runnable>()

    /** An add that completed drops its timeout. */
    fun clear(callId: String) {
        timeouts.remove(callId)
    }
}

internal val CallManager.watchdog: CallAddWatchdog get() = CallAddWatchdog

package app.call2

import android.content.Context
import app.call3.CallLedger
import app.call3.NativeInput
import app.calls.notify.CallState

/** The native call helper as the backstops name it: inputs, service actions, the ring ledger and the input journal. */
internal object CallTracker {
    val instance: CallTracker get() = this

    /** The answered call whose media Dart reported connected. */
    val activeCall = ConnectedCalls()

    class ConnectedCalls {
        fun isConnected(): Boolean = synchronized(CallController.lock) { CallController.connectedIds.isNotEmpty() }
    }

    /** Hands a journalled input to Dart ([CallNativeHelper.dispatchInputs]). */
    fun handleInput(input: NativeInput) = CallNativeHelper.dispatchInputs(input)

    /** [CallNativeHelper.sendCallAction]; bit 3 of [defaults] leaves isVideo at its default, bit 4 isSharing. */
    fun sendAction(context: Context, action: CallState, callId: String, isVideo: Boolean, defaults: Int) =
        CallNativeHelper.sendCallAction(context, action, callId, if (defaults and 8 != 0) false else isVideo, true)

    fun logFor(context: Context): CallLedger = CallNativeHelper.helperInstance.getLedger(context)

    /** Journals the input [build] makes for the next sequence number ([CallNativeHelper.enqueue]). */
    @Suppress("UNCHECKED_CAST")
    fun update(context: Context, build: Function1<*, *>) =
        CallNativeHelper.mainInstance.enqueue(context, build as (Long) -> NativeInput)
}

// Stand-in for AndroidX core-telecom's CallControlScope (named app.callscope.CallScope in the tree): the call's state and the scope its block runs in.
package app.callscope

import android.telecom.DisconnectCause
import android.telecom.CallAttributes
import app.callstate.CallSessionState
import kotlinx.coroutines.CoroutineScope

class CallScope(parent: CoroutineScope) : CallSessionState(), CoroutineScope by parent {
    /** answer as a video call when [video], else audio only; false when telecom has not added the call. */
    fun setFlag(video: Boolean): Boolean {
        val call = control ?: return false
        call.answer(if (video) CallAttributes.VIDEO_CALL else CallAttributes.AUDIO_CALL, Runnable::run, OutcomeSink)
        return true
    }

    /** setActive: takes the call back from hold. */
    fun setActive(): Boolean {
        val call = control ?: return false
        call.setActive(Runnable::run, OutcomeSink)
        return true
    }

    /** disconnect with the framework's cause [code] (DisconnectCause.LOCAL, REMOTE, MISSED...). */
    fun updatePhase(code: Int): Boolean {
        val call = control ?: return false
        call.disconnect(DisconnectCause(code), Runnable::run, OutcomeSink)
        return true
    }

    /** disconnect as a local end. */
    fun remove(): Boolean = updatePhase(DisconnectCause.LOCAL)

    /** Telecom's answer to a request is not waited for. */
    private object OutcomeSink : android.os.OutcomeReceiver<Void, android.telecom.CallException> {
        override fun onResult(result: Void?) {}
    }
}

// Stand-in for AndroidX core-telecom's CallControlScope (named app.callscope.CallScope in the tree): the call's state and the scope its block runs in.
package app.callscope

import android.telecom.DisconnectCause
import app.callstate.CallSessionState
import kotlinx.coroutines.CoroutineScope

class CallScope(parent: CoroutineScope) : CallSessionState(), CoroutineScope by parent {
    /** setActive when [active], else setInactive (hold); false when telecom has not added the call. */
    fun setFlag(active: Boolean): Boolean {
        val call = control ?: return false
        if (active) call.setActive(Runnable::run, OutcomeSink) else call.setInactive(Runnable::run, OutcomeSink)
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

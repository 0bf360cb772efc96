/*
 * Holds a call's setup parameters as a function of a completion callback; invoking it launches
 * CallSetupSuspend on the owner's coroutine scope and passes the callback along.
 */
package app.call2

import android.content.Context
import app.call2.CallSetupSuspend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CallStarter(
    private val owner: CallSessionMap,
    private val context: Context?,
    private val callId: String,
    private val displayName: String,
    private val isVideoCall: Boolean,
    private val isOutgoing: Boolean
) : (Function1<Any?, Unit>) -> Unit {

    override fun invoke(done: Function1<Any?, Unit>) {
        // context!! throws before anything is launched if no context was given.
        owner.scope.launch(block = CallSetupSuspend(
                callId, done, context!!, owner, displayName, isOutgoing, isVideoCall, null ) as suspend CoroutineScope.() -> Unit)
    }
}

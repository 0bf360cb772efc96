// Stand-in for AndroidX core-telecom's CallControlScope (named app.callscope.CallScope in the tree): the call's state and the scope its block runs in.
package app.callscope

import app.callstate.CallSessionState
import kotlinx.coroutines.CoroutineScope

class CallScope(parent: CoroutineScope) : CallSessionState(), CoroutineScope by parent

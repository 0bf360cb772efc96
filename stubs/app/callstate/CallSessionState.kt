// Stand-in for AndroidX core-telecom's CallControlScope state (named app.callstate.CallSessionState in the tree): the endpoint and mute flows of one call.
package app.callstate

import android.telecom.CallControl
import app.telecom.CallEndpoint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

open class CallSessionState {
    /** The framework's handle on the call, once telecom has added it. */
    var control: CallControl? = null

    val endpointList = MutableStateFlow<List<CallEndpoint>?>(null)
    val endpoint = MutableStateFlow<CallEndpoint?>(null)
    val muted = MutableStateFlow<Boolean?>(null)

    /** Each list of endpoints telecom reports. */
    val availableEndpoints: Flow<List<CallEndpoint>> = endpointList.filterNotNull()

    /** Each endpoint telecom reports as current. */
    val currentEndpoint: Flow<CallEndpoint> = endpoint.filterNotNull()

    val isMuted: Flow<Boolean> = muted.filterNotNull()

    /** The requests the call's jobs send to the scope. */
    val actions = CallActionFlow()
}

// Stand-in for AndroidX core-telecom's CallEndpointCompat (named app.telecom.CallEndpoint in the tree).
package app.telecom

import android.os.ParcelUuid

data class CallEndpoint(val name: CharSequence, val type: Int, val identifier: ParcelUuid) {
    constructor(endpoint: android.telecom.CallEndpoint) :
        this(endpoint.endpointName, endpoint.endpointType, endpoint.identifier)
}

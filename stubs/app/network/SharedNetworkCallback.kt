// Stand-in for AndroidX work's shared network callback of the network constraint: its listeners, the callback and the last state.
package app.network

import android.net.ConnectivityManager
import app.vpn.WorkDatabaseTransaction

object SharedNetworkCallback {
    @JvmField val lock = Any()
    @JvmField val listeners = ArrayList<WorkDatabaseTransaction>()
    @JvmField val callback = ConnectivityManager.NetworkCallback()
    @JvmField var latest: Any? = null
    @JvmField var registered = false
}

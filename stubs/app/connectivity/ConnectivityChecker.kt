// Stand-in for connectivity_plus's Connectivity (named app.connectivity.ConnectivityChecker): connection types of a network.
package app.connectivity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class ConnectivityChecker(@JvmField val connectivityManager: ConnectivityManager) {
    companion object {
        @JvmStatic
        fun connectionTypes(caps: NetworkCapabilities?): List<String> {
            val types = ArrayList<String>()
            if (caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                types.add("none")
                return types
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) types.add("wifi")
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) types.add("ethernet")
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) types.add("vpn")
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) types.add("mobile")
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) types.add("bluetooth")
            if (types.isEmpty()) types.add("other")
            return types
        }
    }
}

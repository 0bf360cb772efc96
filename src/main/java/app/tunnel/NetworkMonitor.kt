package app.tunnel

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.VpnService

import com.newrelic.agent.android.instrumentation.LogInstrumentation

/**
 * Watches the VPN's underlying networks through one network callback. A second [start]
 * while the callback is registered does nothing.
 */
class NetworkMonitor(
    context: VpnService,
    val listener: () -> Any?,
) {
    /**
     * Null when the service is unavailable; start then only logs.
     */
    val connectivity: ConnectivityManager? =
        context.applicationContext.getSystemService(ConnectivityManager::class.java)
    /**
     * Volatile: callback threads read it without the lock. Null means not registered, and the
     * callbacks drop events then.
     */
    @Volatile var callback: VpnNetworkCallback? = null
    val state = NetworkState()

    /**
     * The last validated state and the time it was recorded. Null before the monitor has
     * observed any network state.
     */
    fun snapshot(): AvailabilitySnapshot? = synchronized(state) {
        if (!state.connected) null
        else AvailabilitySnapshot(state.lastConnected, state.since)
    }

    /**
     * Registers the callback for internet, non-VPN networks and seeds the current state from
     * the existing networks. Synchronized: tunnel starts may race.
     */
    @Synchronized
    fun start() {
        val connectivity = connectivity
        if (connectivity == null) {
            LogInstrumentation.w(TAG, "no ConnectivityManager; underlying network stays unknown")
            return
        }
        if (callback != null) return // already running; never a second registration

        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            .build()
        // Assigned before registering so events delivered during registration pass the callback's
        // null check.
        val created = VpnNetworkCallback(this, connectivity)
        callback = created
        try {
            connectivity.registerNetworkCallback(request, created)
        } catch (e: Exception) {
            LogInstrumentation.w(TAG, "could not register the network callback", e)
            // Reset so a later start can try to register again.
            callback = null
            return
        }
        // Seeds the state after registration. Values already set by callbacks win over the
        // listing, and a failed listing (null) changes nothing and skips the listener.
        if (state.merge(listCurrentNetworks(connectivity)) == true) listener()
    }

    /** Unregisters and clears the observed state. */
    @Synchronized
    fun stop() {
        val current = callback ?: return
        // Cleared first so events arriving while unregistering are dropped.
        callback = null
        try {
            connectivity?.unregisterNetworkCallback(current)
        } catch (e: Exception) {
            LogInstrumentation.w(TAG, "could not unregister the network callback", e)
        }
        // connected = false makes snapshot return null and the next updateState report a change.
        synchronized(state) {
            state.networks.clear()
            state.connected = false
            state.lastConnected = false
            state.since = 0L
        }
    }

    /** The usable underlying network to bind the protected socket to; null when none. */
    fun activeNetwork(): Network? = synchronized(state) {
        // The first usable network in insertion order.
        state.networks.filterValues { it }.keys.firstOrNull()
    }

    companion object {
        private const val TAG = "ArxNetworkMonitor"

        /**
         * Usability per current internet, non-VPN network, or null when listing fails.
         */
        @Suppress("DEPRECATION") // getAllNetworks(): every current network, not only the default one
        fun listCurrentNetworks(connectivity: ConnectivityManager): Map<Network, Boolean>? {
            return try {
                connectivity.allNetworks
                    .mapNotNull { network ->
                        val caps = connectivity.getNetworkCapabilities(network) ?: return@mapNotNull null
                        // The same filter as the registered request.
                        if (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ||
                            !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                        ) return@mapNotNull null
                        network to hasUsableCapabilities(caps)
                    }
                    .toMap()
            } catch (e: Exception) {
                LogInstrumentation.w(TAG, "could not list the current networks", e)
                null
            }
        }

        fun hasUsableCapabilities(capabilities: NetworkCapabilities): Boolean =
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}

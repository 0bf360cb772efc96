/*
 * Relays Android network events into the monitor's shared NetworkState. The monitor's listener is
 * called only when an update sets the state for the first time or changes whether any network is
 * validated. Each handler does nothing once stop has cleared the monitor's callback.
 */
package app.tunnel

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class VpnNetworkCallback(
    val monitor: NetworkMonitor,
    val connectivity: ConnectivityManager,
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        if (monitor.callback == null) return // a late event from an unregistered callback
        // A capabilities lookup that throws or returns null records the network as not usable.
        val usable = try {
            connectivity.getNetworkCapabilities(network)?.let { NetworkMonitor.hasUsableCapabilities(it) }
        } catch (e: Exception) {
            false
        } ?: false
        if (monitor.state.recordNetwork(network, usable)) monitor.listener()
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        if (monitor.callback == null) return
        if (monitor.state.recordNetwork(network, NetworkMonitor.hasUsableCapabilities(capabilities))) {
            monitor.listener()
        }
    }

    override fun onLost(network: Network) {
        if (monitor.callback == null) return
        // The removal and the recomputation happen under one state lock, as updateState requires
        // its callers to hold.
        val changed = synchronized(monitor.state) {
            monitor.state.networks.remove(network)
            monitor.state.updateState()
        }
        if (changed) monitor.listener()
    }
}

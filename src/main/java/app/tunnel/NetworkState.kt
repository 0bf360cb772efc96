package app.tunnel

import android.net.Network

/**
 * The service-lived view of underlying networks. Mutated under the instance lock.
 */
class NetworkState(private val clock: () -> Long = { System.currentTimeMillis() }) {
    val networks = LinkedHashMap<Network, Boolean>()
    // False until the first updateState. Unlike lastConnected, it tells "nothing recorded" apart
    // from "no validated network".
    var connected = false
    var lastConnected = false
    var since = 0L

    // True when this call set the state for the first time or changed whether any network
    // is validated; a change also records its time. Callers hold the lock.
    fun updateState(): Boolean {
        val anyValidated = networks.containsValue(true)
        // For example, the first call with no validated network reports a change, leaving
        // lastConnected false and stamping since.
        val changed = !connected || anyValidated != lastConnected
        if (changed) {
            connected = true
            lastConnected = anyValidated
            since = clock()
        }
        return changed
    }

    // Seeds listed networks no earlier callback has seen; null (listing failed) changes nothing.
    fun merge(listed: Map<Network, Boolean>?): Boolean? {
        listed ?: return null
        synchronized(this) {
            for ((network, validated) in listed) {
                // Keeps a value already set by a callback, which may be newer than the listing.
                networks.putIfAbsent(network, validated)
            }
            return updateState()
        }
    }

    fun recordNetwork(network: Network, validated: Boolean): Boolean = synchronized(this) {
        networks[network] = validated
        updateState()
    }
}

package app.vpn.tunnel

/**
 * Probes through the Xray tunnel: [history] holds the results the watchdog has not read yet,
 * oldest first, true for a probe that got through. Readers and writers lock on this object.
 */
class ProbeScheduler {
    val history = ArrayList<Boolean>()
}

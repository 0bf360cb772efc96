package app.vpn.tunnel

import java.net.InetSocketAddress
import java.net.Socket

/**
 * Probes through the Xray tunnel: [history] holds the results the watchdog has not read yet,
 * oldest first, true for a probe that got through. Readers and writers lock on this object.
 * The driver takes [targets] ("host:port") in turn and records when probing began and last ran.
 */
class ProbeScheduler {
    val history = ArrayDeque<Boolean>()
    // The setting vpn.probe.targets ("host:port,...") replaces the public resolvers, e.g. for a run on this machine.
    var targets: List<String> = System.getProperty("vpn.probe.targets")?.split(',')?.filter { it.isNotBlank() }
        ?: listOf("1.1.1.1:443", "[2606:4700:4700::1111]:443")
    var firstSeenMs: Long? = null
    var lastProbeMs: Long? = null
    var everSucceeded = false
    var nextIndex = 0
    var prober: Prober = Prober { target ->
        val port = target.substringAfterLast(':').toInt()
        val host = target.substringBeforeLast(':').removePrefix("[").removeSuffix("]")
        Socket().use { it.connect(InetSocketAddress(host, port), 5_000) }
        true
    }

    fun canProbe(): Boolean = targets.isNotEmpty()

    /** Reachability of one target; throws or answers false when it is unreachable. */
    fun interface Prober {
        fun probe(target: String): Boolean
    }
}

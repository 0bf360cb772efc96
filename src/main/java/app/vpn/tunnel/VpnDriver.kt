/*
 * Drives the connected VPN from the service's timer. Each tick reconnects the command loop. When
 * the active tunnel's options enable it, the tick probes one reachability target in rotation and
 * promotes a CONNECTING tunnel to CONNECTED after a success. It also forwards the underlying
 * network status to a registered client. Probe bookkeeping lives in controller.probes and is
 * touched only under its lock, while the probe itself runs outside that lock.
 */
package app.vpn.tunnel

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Messenger

import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService

import command.CommandLoop

import core.CommandResult
import app.tunnel.ConnectionState
import core.FailureResult
import core.SuccessResult
import app.tunnel.TunnelErrors

import dispatch.MessageTask

import java.util.ArrayList

import org.slf4j.helpers.k_2

import profiles.Profiles
import placement.StopReason
import profiles.UserStop

import sessions.SessionView

// Couples the VPN runtime with its command loop; the service pumps it through [tick].
class VpnDriver(
    val runtime: VpnController,
    val loop: CommandLoop,
) {
    // The runtime's session overlaid with the loop's snapshot; null without a session.
    fun currentSession(): SessionView? {
        val s = runtime.snapshot()
        return if (s == null) null else s.withFields(loop.snapshot())
    }

    // The current session as a result, or a not-connected failure.
    fun buildStatus(): CommandResult {
        val s = currentSession() ?: return FailureResult(TunnelErrors.notConnectedError())
        return SuccessResult(s.toSnapshot().toPayload())
    }

    // One driver pass. Returns the delay in milliseconds before the next one.
    fun tick(): Long {
        var beatMs = 30_000L
        // An idle runtime returns the slow 30 s beat without touching the loop or the probes.
        if (!runtime.isActive()) return 30_000L
        loop.connect(breakOnIdle = false)
        val controller = runtime
        val activeTunnel = controller.activeTunnel
        if (activeTunnel != null) {
            if ((activeTunnel.options as k_2).d) {
                // Probe one target in rotation; probe more often while nothing has
                // succeeded within the first 30 s.
                val probes = controller.probes
                // These milliseconds come from the monotonic nanoTime clock, so wall-clock changes
                // do not distort probe intervals.
                val nowMs = System.nanoTime() / 1_000_000
                val outcomes = ArrayList<Boolean>()
                val target: String? = synchronized(probes) {
                    // The first tick with probing enabled fixes the start of the 30 s fast-probe
                    // window.
                    if (probes.firstSeenMs == null) {
                        probes.firstSeenMs = nowMs
                    }
                    val lastProbeMs = probes.lastProbeMs
                    var due = true
                    if (lastProbeMs != null) {
                        // The added 1000 ms makes a probe due one second early. In the fast window
                        // the 3000 ms interval is reached 2000 ms after the last probe; otherwise
                        // the 30 000 ms interval is reached after 29 000 ms.
                        val sinceLast = nowMs - lastProbeMs + 1000L
                        val firstSeenMs = probes.firstSeenMs
                        val interval = if (firstSeenMs != null) {
                            if (!probes.everSucceeded && nowMs - firstSeenMs < 30_000L) {
                                // This evaluates to 3000 ms.
                                minOf(3_000L, 30_000L)
                            } else {
                                30_000L
                            }
                        } else {
                            30_000L
                        }
                        if (sinceLast < interval) {
                            due = false
                        }
                    }
                    // lastProbeMs is stamped before the probe runs, so the next interval counts
                    // from the start of this probe, whatever it returns.
                    if (due && probes.canProbe()) {
                        probes.lastProbeMs = nowMs
                        val targets = probes.targets
                        // Targets are picked round-robin: with nextIndex 5 and three targets,
                        // index 5 % 3 = 2 is used and nextIndex becomes 6.
                        targets[probes.nextIndex++ % targets.size]
                    } else {
                        null
                    }
                }
                if (target != null) {
                    var reachable = false
                    try {
                        // The probe runs outside the lock, so a slow target does not hold the
                        // probes lock.
                        reachable = probes.prober.probe(target)
                    } catch (e: Exception) {
                        // A failed probe counts as unreachable.
                    }
                    outcomes.add(reachable)
                }
                // History keeps only the newest 64 outcomes. Once any probe succeeds,
                // everSucceeded stays true and ends the fast window early.
                synchronized(probes) {
                    for (ok in outcomes) {
                        if (ok) {
                            probes.everSucceeded = true
                        }
                        probes.history.addLast(ok)
                        while (probes.history.size > 64) {
                            probes.history.removeFirst()
                        }
                    }
                }
                // Only a tunnel still CONNECTING is promoted, and only by a success in this pass;
                // earlier successes in history do not count.
                if (controller.state == ConnectionState.CONNECTING && outcomes.any { it }) {
                    controller.setState(ConnectionState.CONNECTED)
                    val listener = controller.listener
                    controller.snapshot()
                    listener.startDriver()
                }
            }
            // Forward the underlying network status to a registered client.
            val service = controller.listener.delegate as ArxXrayPlacementVpnService
            // The service is reached through the listener's delegate, and the cast fails if the
            // delegate is another type.
            val client = service.connect
            val status = service.networkMonitor.snapshot()
            // Status is sent only when a client messenger is registered and the monitor has a
            // snapshot; the message is posted on the client's handler.
            if (client.messenger as Messenger? != null && status != null) {
                val bundle = Bundle()
                bundle.putBoolean("underlyingNetwork", status.available)
                bundle.putLong("underlyingNetworkSinceEpochMs", status.sinceEpochMs)
                val message = Message.obtain(null, 2).apply { data = bundle }
                val replyTo = client.messenger as Messenger?
                if (replyTo != null) {
                    (client.handler as Handler).post(MessageTask(replyTo, message, client, 22))
                }
            }
            // Beat faster until the tunnel is reported connected.
            if (controller.state != ConnectionState.CONNECTED) {
                // Any tunnel not yet CONNECTED ticks every 2 s, and the loop's pollOnce can still
                // shorten that wait.
                beatMs = 2_000L
            }
        }
        return minOf(beatMs, loop.pollOnce())
    }

    // Stops the live tunnel, or clears the stored profile when no tunnel is up.
    fun disconnect() {
        if (runtime.activeTunnel == null) {
            runtime.store.clearProfile()
            runtime.listener.scheduleRestart()
        } else {
            val dCtx: StopReason = if (runtime.grantEnded) {
                Profiles.GRANT_ENDED
            } else {
                UserStop()
            }
            runtime.stopTunnel(dCtx)
        }
        // The loop is reconnected on both paths, after the runtime has changed.
        loop.connect(breakOnIdle = false)
    }
}

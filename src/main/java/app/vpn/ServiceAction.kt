/*
 * Runs one of several service-side actions, chosen by the integer kind, each time the object is
 * invoked, and returns Unit or a looked-up value. Kinds 4 and 5 do not act directly: they wrap
 * kinds 9 and 8 in new actions and pass them to runOnWorker. Kinds 8 and 9 lock the loop's
 * connection object before touching its timers. The fallback kind restores a saved placement only
 * while no session is active, and hands it to this service, the Xray service or nobody, based on
 * the saved owner string.
 */
package app.vpn

import android.content.Intent
import android.os.Build
import app.core2.DownloaderUtils
import app.recovery.LoopEvent
import app.recovery.RecoverySchedulerState
import app.tunnel.ConnectionState
import app.tunnel.ErrorVerdict
import app.tunnel.ServiceOwner
import app.tunnel.VpnNotifications
import com.landevan.pro.vpn.wg.ArxPlacementVpnService
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import compat.AudioRecorder
import placement.PlacementProfileFactory

/**
 * Service-side actions of the placement VPN service, selected by [kind].
 * The last one restores a saved placement through the service that owns it.
 */
class ServiceAction(
    private val service: ArxPlacementVpnService,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val session = service.currentSession()
                service.sendToBridge(
                    11,
                    NativesMatch.statusReport(session, "wireguard"),
                )
                // The status report is sent even when there is no session; in that case the event
                // sink is also told onVpnStart.
                if (session == null) {
                    service.eventSink.onVpnStart()
                }
                return Unit
            }

            1 -> {
                service.loop.retryNow()
                // The retry happens first; onVpnStart follows only if the runtime still has no
                // active session.
                if (!service.runtime.hasActiveSession()) service.eventSink.onVpnStart()
                return Unit
            }

            2 -> return service.networkMonitor.activeNetwork()
            3 -> {
                return VpnNotifications(
                    service,
                    1096308305,
                    ArxPlacementVpnService::class.java,
                )
            }

            4 -> {
                // Deferring to the worker means the latch reset of kind 9 runs later, not within
                // this call.
                service.runOnWorker(ServiceAction(service, 9))
                return Unit
            }

            5 -> {
                service.runOnWorker(ServiceAction(service, 8))
                return Unit
            }

            // Kinds 6 and 7 both return the loop's connection, which may be null.
            6 -> return service.loop.connection

            7 -> return service.loop.connection

            8 -> {
                val timers = service.loop.connection
                // With no connection there are no timers, so the STOP event is skipped.
                if (timers != null) {
                    // serialized against in-flight timer-thread dispatches
                    synchronized(timers) {
                        timers.timers.onEvent(LoopEvent.STOP)
                    }
                }
                return Unit
            }

            9 -> {
                // clear the exhausted latch and re-evaluate the watchdog
                val timers = service.loop.connection
                if (timers != null) {
                    // serialized against in-flight timer-thread dispatches
                    synchronized(timers) {
                        // The copy keeps every other scheduler field and clears only
                        // exhaustedLatch, so evaluateWatchdog sees the cleared latch under the
                        // same lock.
                        timers.scheduler.second = (timers.scheduler.second as RecoverySchedulerState)
                            .copy(exhaustedLatch = false)
                        timers.evaluateWatchdog()
                    }
                }
                // The refresh runs outside the lock and also when the connection is null.
                service.loop.refreshState()
                return Unit
            }

            // Kinds 10 and 11 are the same: disconnect the runtime, then reconnect the loop with
            // false.
            10 -> {
                service.runtime.disconnect()
                service.loop.connect(false)
                return Unit
            }

            11 -> {
                service.runtime.disconnect()
                service.loop.connect(false)
                return Unit
            }

            12 -> {
                // The status is built from the SDK level and the service's always-on and lockdown
                // checks, then sent to the bridge as a string under message 13.
                val status = DownloaderUtils.createVpnStatus(
                    Build.VERSION.SDK_INT,
                    service::isAlwaysOn,
                    service::isLockdownEnabled,
                )
                service.sendToBridge(13, DownloaderUtils.vpnStatusToString(status))
                return Unit
            }

            else -> {
                val events = service.eventSink
                // While a session is active, the restore is skipped entirely and no onVpnStart is
                // sent.
                if (!service.runtime.hasActiveSession()) {
                    val savedProfile = service.profileStore.loadProfile()?.takeIf { it.restorable }
                    val vpnType = savedProfile?.owner?.owner
                    // For example, owner "xray" gives XRAY_SERVICE, "wireguard" or any other
                    // string gives THIS_SERVICE, and no restorable profile gives NOBODY.
                    val owner = when {
                        vpnType == null -> ServiceOwner.NOBODY
                        vpnType == "xray" -> ServiceOwner.XRAY_SERVICE
                        else -> ServiceOwner.THIS_SERVICE
                    }
                    when (owner) {
                        ServiceOwner.THIS_SERVICE -> {
                            val runner = service.runtime
                            val factory: PlacementProfileFactory = PlacementProfileFactory.wireguardFactory
                            // The profile is loaded again from the runner's own store. It must
                            // still be restorable and owned by "wireguard"; otherwise the runner's
                            // listener only gets onVpnStart.
                            val profile = runner.store.loadProfile()
                                ?.takeIf { it.restorable }
                            if (profile != null && profile.owner.owner == "wireguard") {
                                // A non-null preflight result stops the runner with the wireguard
                                // factory instead of starting it.
                                if (runner.preflight.invoke() != null) {
                                    runner.stop(factory)
                                } else {
                                    runner.setState(ConnectionState.CONNECTING)
                                    // The state is CONNECTING before start. An ErrorVerdict with
                                    // code "vpn_start_failed" dispatches the wireguard factory,
                                    // and any other error code dispatches the xray factory.
                                    when (val result = runner.start(profile, true)) {
                                        is ErrorVerdict ->
                                            runner.dispatchEvent(
                                                if (result.error.code != "vpn_start_failed") PlacementProfileFactory.xrayFactory else factory
                                            )

                                        else -> {
                                            // After a successful start, the loop connects with
                                            // true and a tick is scheduled with no delay.
                                            service.loop.connect(true)
                                            service.scheduleTick(0L)
                                        }
                                    }
                                }
                            } else {
                                runner.listener.onVpnStart()
                            }
                        }

                        ServiceOwner.XRAY_SERVICE -> {
                            // the Xray service restores its own placement
                            try {
                                // A failed handoff is only logged; onVpnStart follows either way.
                                AudioRecorder.startServiceCompat(
                                    service,
                                    Intent()
                                        .setClassName(service, "com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService")
                                        .setAction("com.landevan.pro.vpn.PLACEMENT_RESTORE"),
                                )
                            } catch (error: Exception) {
                                LogInstrumentation.w("ArxPlacementVpnService", "could not hand the restore to the Xray service", error)
                            }
                            events.onVpnStart()
                        }

                        ServiceOwner.NOBODY -> events.onVpnStart()
                    }
                }
                return Unit
            }
        }
    }
}

/*
 * Runs one service-side action chosen by kind. The actions are: cancelling pending loop work,
 * building the service notification, reading the active network, disconnecting, reporting
 * always-on and lockdown state, resuming a saved profile, and reporting session status. Kinds 1
 * and 2 return a value and the rest return Unit. Several branches schedule a restart on the
 * delegate when they leave the runtime idle or without a session.
 */
package app.vpn.tunnel

import android.os.Build

import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService

import app.tunnel.ConnectionState
import core.FailureResult
import core.ServiceNotification

import profiles.Profiles
import app.session.TunnelHandle

import sessions.StatusFormatter

import util.AlwaysOnStatus

class VpnStateTask(
    val service: ArxXrayPlacementVpnService,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> { // Cancel
                service.driver.loop.cancelPending()
                if (!service.runtime.isActive()) {
                    service.delegate.scheduleRestart()
                }
                Unit
            }

            1 -> {
                ServiceNotification(service, 1096308816, ArxXrayPlacementVpnService::class.java)
            }

            2 -> {
                service.networkMonitor.activeNetwork()
            }

            3 -> {
                // Kinds 3 and 4 run the same disconnect.
                service.driver.disconnect()
                Unit
            }

            4 -> {
                service.driver.disconnect()
                Unit
            }

            5 -> { // Always-on and lockdown state
                // The SDK level is passed along with the two checks as function references, rather
                // than calling them here.
                service.externalDispatch(
                    13,
                    AlwaysOnStatus.encode(
                        AlwaysOnStatus.collect(
                            Build.VERSION.SDK_INT,
                            service::isAlwaysOn,
                            service::isLockdownEnabled
                        )
                    )
                )
                Unit
            }

            6 -> { // Resume a saved profile while the runtime is idle
                val driver = service.driver
                val vpnController = driver.runtime
                // Resumed starts as true so that an already active runtime still gets an immediate
                // tick. It is cleared only when a resume is attempted.
                var resumed = true
                if (!vpnController.isActive()) {
                    val preempted = Profiles.PREEMPTED
                    val saved = vpnController.store.loadProfile()
                    // Only a profile stored as restorable is considered. Unlike VpnReplyTask, a
                    // non-restorable profile is treated as absent and leads to scheduleRestart.
                    val state = if (saved != null && saved.restorable) saved else null
                    resumed = false
                    if (state != null && state.owner.owner == "xray") {
                        val tunnel = vpnController.tunnelHolder.tunnel as TunnelHandle?
                        if (tunnel != null) {
                            // A handle without an active tunnel is stopped as PREEMPTED, and
                            // nothing is resumed.
                            vpnController.stopTunnel(preempted)
                        } else {
                            vpnController.setState(ConnectionState.CONNECTING)
                            val reconnectResult = vpnController.startTunnel(state, true)
                            if (reconnectResult is FailureResult) {
                                // Error code "vpn_start_failed" maps to PREEMPTED and any other
                                // failure to FAILED; in both cases resumed stays false.
                                vpnController.failStart(
                                    if (reconnectResult.error.code != "vpn_start_failed") Profiles.FAILED else preempted
                                )
                            } else {
                                resumed = true
                            }
                        }
                    } else {
                        vpnController.listener.scheduleRestart()
                    }
                    if (resumed) {
                        // breakOnIdle = true is used only after a successful resume.
                        driver.loop.connect(breakOnIdle = true)
                    }
                }
                if (resumed) {
                    service.scheduleTick(0L)
                }
                Unit
            }

            else -> { // Session status
                val activeSession = service.driver.currentSession()
                // A null session is still formatted and dispatched before the restart is
                // scheduled.
                service.externalDispatch(11, StatusFormatter.format(activeSession, "xray"))
                if (activeSession == null) {
                    service.delegate.scheduleRestart()
                }
                Unit
            }
        }
    }
}

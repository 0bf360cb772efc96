/*
 * Carries out a client's apply or connect request for the VPN service, then answers through the
 * client's Messenger. Kind 0 applies the request to the runtime. Any other kind takes one of three
 * paths: it applies the request to an already active tunnel, refuses it when a tunnel handle
 * exists without an active tunnel, or builds a new profile and starts it. Each path reconnects the
 * command loop before replying.
 */
package app.vpn.tunnel

import android.os.Messenger

import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService
import com.google.android.gms.internal.measurement.M1_2

import core.CommandResult
import app.tunnel.ConnectionState
import core.TunnelConfig
import core.TunnelError
import core.TunnelOptions

import profiles.Profiles
import app.session.TunnelHandle

import sessions.ApplyRequest
import sessions.ConnectRequest
import sessions.ServiceRequest

import util.TunnelConflicts

class VpnActionTask(
    val service: ArxXrayPlacementVpnService,
    val messenger: Messenger?,
    val request: ServiceRequest,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> { // Apply
                val driver = service.driver
                val r = request as ApplyRequest
                val s = driver.runtime.applyRequest(r.request, "apply")
                driver.loop.connect(breakOnIdle = false)
                ArxXrayPlacementVpnService.reply(messenger, s)
                // After an apply, an idle runtime gets a restart scheduled on the delegate, while
                // the connect path asks for an immediate tick instead.
                if (!service.runtime.isActive()) {
                    service.delegate.scheduleRestart()
                }
            }

            else -> { // Connect
                val driver = service.driver
                val r = request as ConnectRequest
                val req = r.request
                val controller = driver.runtime
                val s: CommandResult
                if (controller.activeTunnel != null) {
                    // A tunnel is already up: apply the request to it.
                    s = controller.applyRequest(
                        M1_2(req.w as TunnelConfig, req.v as TunnelOptions, false), "apply"
                    )
                } else {
                    // A handle in the holder with no active tunnel is a conflict, so the request
                    // gets a failure and no second tunnel is started.
                    val handle = controller.tunnelHolder.tunnel as TunnelHandle?
                    if (handle != null) {
                        s = controller.failure(TunnelConflicts.conflictError(handle))
                    } else {
                        val profile = try {
                            Profiles.create(
                                req.w as TunnelConfig,
                                req.v as TunnelOptions,
                                req.i as String,
                                System.currentTimeMillis(),
                                "xray"
                            )
                        } catch (e: TunnelError) {
                            // A profile that cannot be built is reported as a failure and the
                            // method returns here, so the state never becomes CONNECTING and no
                            // tunnel starts.
                            val failed = controller.failure(e)
                            driver.loop.connect(breakOnIdle = false)
                            ArxXrayPlacementVpnService.reply(messenger, failed)
                            service.scheduleTick(0L)
                            return
                        }
                        // The state must be CONNECTING before the tunnel starts, because
                        // VpnDriver.tick only promotes CONNECTING to CONNECTED after a successful
                        // probe.
                        controller.setState(ConnectionState.CONNECTING)
                        controller.rememberConfig(req.w as TunnelConfig)
                        s = controller.startTunnel(profile, false)
                    }
                }
                // All three connect paths reach this point, and each asks for a tick with zero
                // delay after replying.
                driver.loop.connect(breakOnIdle = false)
                ArxXrayPlacementVpnService.reply(messenger, s)
                service.scheduleTick(0L)
            }
        }
    }
}

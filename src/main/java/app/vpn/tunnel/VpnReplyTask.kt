/*
 * Handles three client requests for the VPN service and answers each one through the given
 * Messenger. Kind 0 queues a command callback on the loop and runs the queue itself when the loop
 * is not running. Kind 1 posts a session callback to the loop. Any other kind tries to restart the
 * saved xray profile and replies whether it did. Kinds 0 and 1 answer not-connected at once when
 * the runtime is idle, then schedule a restart on the delegate.
 */
package app.vpn.tunnel

import android.os.Messenger

import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService

import command.CommandCallback

import app.tunnel.ConnectionState
import core.FailureResult
import core.SuccessResult
import app.tunnel.TunnelErrors

import profiles.Profiles
import app.session.TunnelHandle

import sessions.SessionCallback

class VpnReplyTask(
    val service: ArxXrayPlacementVpnService,
    val messenger: Messenger?,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val driver = service.driver
                val report = HandlerCallback(service, messenger, 1)
                val running = driver.runtime.isActive()
                if (!running) {
                    report.invoke(FailureResult(TunnelErrors.notConnectedError()))
                } else {
                    val loop = driver.loop
                    val callback = CommandCallback(11, report, driver)
                    val pending = loop.pendingCallbacks
                    pending.add(callback)
                    // Drain is tried first. If the loop still is not running afterwards, nothing
                    // else would consume the queue, so it is emptied here.
                    if (!loop.running) {
                        loop.drain()
                    }
                    // Run the queued callbacks directly when the loop is not running.
                    if (!loop.running) {
                        // The queue is copied and cleared before the calls. Callbacks queued
                        // during them wait for a later drain, and the list is never changed while
                        // it is walked.
                        val callbacks = pending.toList()
                        pending.clear()
                        for (function in callbacks) {
                            function.invoke()
                        }
                    }
                }
                if (!service.runtime.isActive()) {
                    service.delegate.scheduleRestart()
                }
            }

            1 -> {
                val driver = service.driver
                val report = HandlerCallback(service, messenger, 0)
                val running = driver.runtime.isActive()
                if (!running) {
                    report.invoke(FailureResult(TunnelErrors.notConnectedError()))
                } else {
                    driver.loop.post(SessionCallback(2, report, driver))
                }
                if (!service.runtime.isActive()) {
                    service.delegate.scheduleRestart()
                }
            }

            else -> { // Restore the saved profile and report whether the tunnel restarted
                val driver = service.driver
                var restored = false
                // A restore is tried only while the runtime is idle; an active runtime, or one
                // with an active tunnel, gets a reply of false.
                if (!driver.runtime.isActive()) {
                    val activeSession = driver.runtime
                    val preempted = Profiles.PREEMPTED
                    if (activeSession.activeTunnel == null) {
                        val state = activeSession.store.loadProfile()
                        // Only a stored profile owned by "xray" is restarted. A missing profile or
                        // one with another owner schedules a restart on the listener instead.
                        if (state != null && state.owner.owner == "xray") {
                            val tunnel = activeSession.tunnelHolder.tunnel as TunnelHandle?
                            if (tunnel != null) {
                                // A leftover handle without an active tunnel is stopped as
                                // PREEMPTED, and this request reports false.
                                activeSession.stopTunnel(preempted)
                            } else {
                                activeSession.setState(ConnectionState.CONNECTING)
                                val reconnect = activeSession.startTunnel(
                                    if (state.restorable) state else state.copy(restorable = true),
                                    state.restorable
                                )
                                if (reconnect is FailureResult) {
                                    activeSession.failStart(
                                        if (reconnect.error.code != "vpn_start_failed") Profiles.FAILED else preempted
                                    )
                                } else {
                                    restored = true
                                }
                            }
                        } else {
                            activeSession.listener.scheduleRestart()
                        }
                    }
                    if (restored) {
                        // Only a successful restore reconnects the loop, here with breakOnIdle =
                        // true, and asks for an immediate tick.
                        driver.loop.connect(breakOnIdle = true)
                    }
                }
                if (restored) {
                    service.scheduleTick(0L)
                }
                // The reply is always a success carrying true or false; start failures appear only
                // through failStart.
                ArxXrayPlacementVpnService.reply(messenger, SuccessResult(restored))
            }
        }
    }
}

/*
 * Runs a placement command inside the VPN service and sends the resulting state to the caller's
 * messenger. Kind 0 treats the command as a TinkRequestHolder: with a live session it only applies
 * the new request; otherwise it runs preflight, builds a profile and starts the runtime. Every
 * other kind applies a MeasurementRequestHolder's request. Both paths then reconnect the loop
 * without its flag set.
 */
package app.vpn

import android.os.Messenger
import app.core2.ActiveWrap
import app.tunnel.ConnectionState
import app.tunnel.KeyScope
import app.tunnel.Placement
import app.tunnel.PollOutcome
import app.tunnel.TunnelException
import com.landevan.pro.vpn.wg.ArxPlacementVpnService
import com.google.android.gms.internal.measurement.M1_2
import placement.PlacementProfileFactory

/** Applies a placement command in the service and answers [replyTo]; [kind] selects the command. */
class PlacementTask(
    private val service: ArxPlacementVpnService,
    private val replyTo: Messenger?,
    private val command: PlacementCommand,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // Kind 0 is the only value with its own branch; every other value takes the measurement
        // branch.
        when (kind) {
            0 -> {
                val runner = service.runtime
                // The command has to match the kind; any other holder type fails this cast with
                // ClassCastException.
                val tinkCommand = command as TinkRequestHolder

                // The local function gives every path a single outcome, whether that is the
                // applied request, a failure or a start result.
                fun attempt(): PollOutcome? {
                    val request = tinkCommand.request
                    // a running session only takes the new request
                    if (runner.session != null) {
                        // With a live session, preflight and profile building are skipped and only
                        // the request is applied.
                        return runner.applyRequest(
                            M1_2(request.w as Placement, request.v as KeyScope, false),
                            "apply",
                        )
                    }
                    // Preflight returns null when the start can go ahead; a non-null result is
                    // cast and turned into a start failure.
                    val r = runner.preflight.invoke()
                    val failure = r as WgFailureException?
                    if (failure != null) return runner.fail(ActiveWrap.toVpnStartFailure(failure))

                    // The profile is stamped with the current time and typed wireguard; a
                    // TunnelException here becomes the failure outcome, not a thrown error.
                    val profile = try {
                        PlacementProfileFactory.fromView(
                            request.w as Placement,
                            request.v as KeyScope,
                            request.i as String,
                            System.currentTimeMillis(),
                            "wireguard",
                        )
                    } catch (failure: TunnelException) {
                        return runner.fail(failure)
                    }
                    // CONNECTING is set only once preflight and profile building have both
                    // succeeded, immediately before start.
                    runner.setState(ConnectionState.CONNECTING)
                    return runner.start(profile, false)
                }

                val outcome = attempt()
                // The outcome from any path, failures included, is sent back to replyTo.
                ArxPlacementVpnService.sendState(replyTo, outcome)

                // The loop reconnects and a tick is scheduled with zero delay after every attempt,
                // successful or not.
                service.loop.connect(false)
                service.scheduleTick(0L)
            }

            else -> {
                // This cast fails with ClassCastException for any other holder type.
                val measCommand = command as MeasurementRequestHolder
                ArxPlacementVpnService.sendState(replyTo, service.runtime.applyRequest(measCommand.request, "apply"))

                service.loop.connect(false)

                // If applying the request leaves no active session, onVpnStart is still reported
                // to the event sink.
                if (!service.runtime.hasActiveSession()) service.eventSink.onVpnStart()
            }
        }
        // The real result travels through replyTo, so the task itself returns only Unit.
        return Unit
    }
}

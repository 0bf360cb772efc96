package app.vpn

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import app.dispatch6.SwitchTaskRunnable
import app.tunnel.CancelReason
import app.tunnel.PlacementWireView
import app.tunnel.ErrorVerdict
import app.tunnel.KeyScope
import app.tunnel.StartServiceCallback
import app.tunnel.TunnelException
import com.google.crypto.tink.internal.u_2
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Delivers placement commands to the tunnel service as start intents. A
 * command with a reply gets exactly one answer: the service's reply, a start
 * failure, or the timeout task posted after [connectTimeoutMillis].
 */
class PlacementServicePort(
    val context: Context,
    private val stateMessenger: Messenger,
    private val startService: StartServiceCallback,
    private val startConsent: CancelReason,
    private val serviceClassName: String,
) {

    /**
     * How long a command waits for the service's reply before the timeout task answers.
     */
    private val connectTimeoutMillis: Long = 45_000L
    private val consentTimeoutMillis: Long = 120_000L

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Asks the user for the system's VPN consent. */
    val consentLauncher: CancelReason get() = startConsent

    /** How long a connect waits for the user's consent. */
    val consentTimeoutMs: Long get() = consentTimeoutMillis

    /** Runs [task] on the main thread after [delayMs]. */
    fun schedule(delayMs: Long, task: () -> Unit) {
        mainHandler.postDelayed(task, delayMs)
    }

    /** The consent request timed out; the connect it was for fails. */
    fun cancelConsent() {
        LogInstrumentation.w("PlacementServicePort", "VPN consent was not answered in time")
    }

    /**
     * Sends the connect of [request] (e protocol, i label, v key scope, w placement) once consent is
     * settled; without consent [done] gets the permission error.
     */
    fun finishConnect(granted: Boolean, request: u_2, done: (Any) -> Unit) {
        if (!granted) {
            done(ErrorVerdict(TunnelException("vpn_permission_denied", "the VPN consent was not given", null)))
            return
        }
        val placement = PlacementRequest(request.w as PlacementWireView, request.v as KeyScope, request.i as String)
        sendCommand(TinkRequestHolder(placement)) { reply -> if (reply != null) done(reply) }
    }

    /** Sends the connect of a request the user consented to. */
    fun start(request: VpnRequest, done: (Any?) -> Unit) = finishConnect(true, request.request, done)

    fun sendCommand(command: PlacementCommand, onReply: (Any?) -> Unit) {
        // One flag per command, shared by the reply handler, the start-failure path and the
        // timeout, so onReply runs at most once.
        val replyReceived = AtomicBoolean(false)
        // Replies run on the main looper, the same thread the timeout is posted to, so the two
        // never run at the same time.
        val replyMessenger = Messenger(Handler(Looper.getMainLooper(), ReplyHandler(replyReceived, onReply)))
        val intent = Intent()
            .setClassName(context, serviceClassName)
            .setAction("com.landevan.pro.vpn.PLACEMENT_COMMAND")
            .putExtra("placementCommand", NativesMatch.encodeCommand(command))
            .putExtra("placementReplyTo", replyMessenger)
            .putExtra("messenger", stateMessenger)
        // If startService throws, the caller still gets exactly one error reply and no timeout is
        // posted.
        try {
            startService(intent)
        } catch (error: Exception) {
            LogInstrumentation.w("PlacementServicePort", "could not start the placement service", error)
            if (replyReceived.compareAndSet(false, true)) {
                onReply(ErrorVerdict(TunnelException(
                    "vpn_start_failed", "the tunnel service could not start", null)))
            }
            return
        }
        // Posted only after a successful start and never removed, so it also runs after a reply
        // and relies on the shared flag to stay silent.
        val timeout = SwitchTaskRunnable(13, replyReceived, onReply)
        mainHandler.postDelayed(timeout, connectTimeoutMillis)
    }

    /**
     * Delivers a command without waiting for a reply; delivery failures are
     * only logged.
     */
    fun sendCommandWithoutReply(command: PlacementCommand) {
        // No reply messenger is attached, so the service has nothing to answer to.
        val intent = Intent()
            .setClassName(context, serviceClassName)
            .setAction("com.landevan.pro.vpn.PLACEMENT_COMMAND")
            .putExtra("placementCommand", NativesMatch.encodeCommand(command))
            .putExtra("messenger", stateMessenger)
        try {
            startService(intent)
        } catch (error: Exception) {
            LogInstrumentation.w("PlacementServicePort", "could not deliver a placement command", error)
        }
    }
}

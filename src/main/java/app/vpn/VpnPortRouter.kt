package app.vpn

import android.net.VpnService
import app.callbacks.SwitchedCallback
import app.engine.EngineState
import app.mtls.TokenStore
import app.session.MediaFormatBuilder
import app.vpn.EngineBridge
import app.tunnel.ErrorVerdict
import app.tunnel.KeyScope
import app.tunnel.Placement
import app.tunnel.PollOutcome
import app.tunnel.TunnelErrors
import app.vpn.bridge.OutcomeOption
import com.google.android.gms.internal.measurement.M1_2
import com.google.crypto.tink.internal.u_2
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * [EngineBridge] that routes commands to the [PlacementServicePort] of the active link
 * session, falling back to [fallback] while no link is up. With several sessions it targets
 * the one named by [activeSessionId] when known, else any of them. Also stores the
 * control-plane session through [tokenStore].
 */
class VpnPortRouter(
    private val wireguardPort: PlacementServicePort,
    private val fallback: OutcomeOption,
    private val tokenStore: TokenStore?,
    private val xrayPort: PlacementServicePort?,
) : EngineBridge {

    /** Link sessions by id. */
    val sessions = ConcurrentHashMap<String, SessionRecord>()

    /** Preferred session id; when unset or not registered, any session is used. */
    @Volatile var activeSessionId: String? = null

    fun activeSession(): SessionRecord? =
        activeSessionId?.let { sessions[it] } ?: sessions.values.firstOrNull()

    private fun portFor(owner: String?): PlacementServicePort? = when (owner) {
        "wireguard" -> wireguardPort
        "xray" -> xrayPort
        else -> null
    }

    /** Sends the request to the port of the active link, else of the request's protocol. */
    override fun subscribe(payload: M1_2, onValue: (Any?) -> Unit) {
        val owner = activeSession()?.owner?.owner ?: (payload.e as Placement).reason
        (portFor(owner) ?: wireguardPort).sendCommand(
            MeasurementRequestHolder(payload),
            onValue,
        )
    }

    override val session: KeyScope?
        get() = activeSession()?.owner

    override val state: EngineState
        get() = activeSession()?.toSnapshot() ?: fallback.state

    /** The port of the active link, or null while no link is up. */
    private fun resolvePort(): PlacementServicePort? =
        activeSession()?.let { portFor(it.owner.owner) ?: wireguardPort }

    /** Goes to the active link's port, else to the fallback. */
    override fun applyOptions(calls: SwitchedCallback) {
        val port = resolvePort() ?: run {
            fallback.applyOptions(calls)
            return
        }
        port.sendCommand(NativesMatch.APPLY_OPTIONS) { calls(it) }
    }

    /** Observation goes to the active link's port, else to the fallback. */
    override fun observe(onState: (Any?) -> Unit) {
        val port = resolvePort() ?: run {
            fallback.observe(onState)
            return
        }
        port.sendCommand(NativesMatch.OBSERVE, onState)
    }

    /**
     * Starts a link through its port once VPN consent is settled. Consent already granted,
     * or a failed consent check, settles at once; otherwise the consent request and a
     * timeout race, and only the first of them settles.
     */
    override fun connect(request: u_2, done: (Any) -> Unit) {
        val port = portFor(request.e as String) ?: run {
            fallback.connect(request, done)
            return
        }
        val result: (Boolean) -> Unit = { granted -> port.finishConnect(granted, request, done) }
        val consent = try {
            VpnService.prepare(port.context)
        } catch (e: Exception) {
            LogInstrumentation.w("PlacementServicePort", "VPN consent check failed", e)
            result(false)
            return
        }
        if (consent == null) {
            result(true)
            return
        }
        val launcher = port.consentLauncher
        val timeoutMs = port.consentTimeoutMs
        val schedule: (Long, () -> Unit) -> Unit = { delayMs, task -> port.schedule(delayMs, task) }
        val onTimeout: () -> Unit = { port.cancelConsent() }
        val settled = AtomicBoolean(false)
        schedule(timeoutMs) {
            if (settled.compareAndSet(false, true)) {
                onTimeout()
                result(false)
            }
        }
        launcher.invoke(consent) { granted: Boolean ->
            if (settled.compareAndSet(false, true)) result(granted)
        }
    }

    /**
     * Stores the control-plane session, then notifies the active link's port. A failed
     * store fails the command with a reasoned error.
     */
    override fun createRequest(request: MediaFormatBuilder): PollOutcome {
        val store = tokenStore ?: return fallback.createRequest(request)
        try {
            store.persistRequest(request)
        } catch (e: IOException) {
            return ErrorVerdict(TunnelErrors.serviceUnreachableError("the control-plane session could not be stored"))
        }
        resolvePort()?.sendCommandWithoutReply(NativesMatch.ACTIVATE)
        return TunnelErrors.OK
    }

    override val activeKeys: Set<String>
        get() = activeSession()?.reason?.let { setOf(it) } ?: emptySet()
}

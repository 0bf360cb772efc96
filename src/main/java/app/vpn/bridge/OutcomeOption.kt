package app.vpn.bridge

import app.callbacks.SwitchedCallback
import app.engine.EngineState
import app.session.MediaFormatBuilder
import app.tunnel.ConnectionState
import app.tunnel.ErrorVerdict
import app.tunnel.KeyScope
import app.tunnel.PollOutcome
import app.tunnel.TunnelErrors
import app.tunnel.TunnelException
import app.tunnel.TunnelKind
import app.vpn.EngineBridge
import com.google.android.gms.internal.measurement.M1_2
import com.google.crypto.tink.internal.u_2

/**
 * The port router's answer while no tunnel link is up: the state is disconnected, commands for a
 * link fail as not connected, a connect for an unknown protocol is refused, and without a token
 * store the control-plane session cannot be stored.
 */
class OutcomeOption : EngineBridge {
    override fun subscribe(payload: M1_2, onValue: (Any?) -> Unit) = onValue(notConnected())

    override val session: KeyScope? get() = null

    override val state: EngineState
        get() = EngineState(
            ConnectionState.DISCONNECTED, false, null, null, TunnelKind.WIREGUARD,
            null, null, null, null, null, null, null, null, null,
        )

    override fun applyOptions(calls: SwitchedCallback) {
        calls.invoke(notConnected())
    }

    override fun observe(onState: (Any?) -> Unit) = onState(notConnected())

    override fun connect(request: u_2, done: (Any) -> Unit) =
        done(ErrorVerdict(TunnelException("unsupported_protocol", "unknown protocol: ${request.e}", null)))

    override fun createRequest(request: MediaFormatBuilder): PollOutcome =
        ErrorVerdict(TunnelErrors.serviceUnreachableError("the control-plane session could not be stored"))

    override val activeKeys: Set<String> get() = emptySet()

    private fun notConnected() = ErrorVerdict(TunnelErrors.notConnectedError())
}

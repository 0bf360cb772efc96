package app.vpn

import app.callbacks.SwitchedCallback
import app.engine.EngineState
import app.session.MediaFormatBuilder
import app.tunnel.KeyScope
import app.tunnel.PollOutcome
import com.google.android.gms.internal.measurement.M1_2
import com.google.crypto.tink.internal.u_2

/**
 * What the tunnel bridge asks of the engines, as VpnPortRouter serves it: apply and connect
 * requests, the state and key scope of the running link, poll and observation commands, and the
 * control-plane session.
 */
interface EngineBridge {
    /** Sends an apply request; [onValue] gets the service's reply. */
    fun subscribe(payload: M1_2, onValue: (Any?) -> Unit)

    val session: KeyScope?

    val state: EngineState

    fun applyOptions(calls: SwitchedCallback)

    fun observe(onState: (Any?) -> Unit)

    /** Connects the placement of [request] (e protocol, i label, v key scope, w placement). */
    fun connect(request: u_2, done: (Any) -> Unit)

    /** Stores the control-plane session; the outcome says whether it was stored. */
    fun createRequest(request: MediaFormatBuilder): PollOutcome

    val activeKeys: Set<String>
}

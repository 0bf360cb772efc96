package app.share

import android.os.Handler
import android.os.Message
import app.tunnel.ConnectionState
import app.tunnel.VpnTunnelBridge

/**
 * Receives the tunnel services' messages on the bridge's state messenger ([kind] 1): what 1
 * carries a connection state (its ordinal in arg1), which the state listener gets; what 11 is a
 * service's status answer. Either counts as the service's reply to the bridge's query.
 */
class LoopEvent(private val bridge: VpnTunnelBridge, private val kind: Int) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1 -> {
                val state = ConnectionState.values().getOrNull(msg.arg1) ?: return true
                bridge.state = state
                bridge.eventSink?.success(state.wireName)
                bridge.probeRetry.onReply()
            }
            11 -> bridge.probeRetry.onReply()
            else -> return false
        }
        return true
    }
}

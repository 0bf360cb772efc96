package app.tunnel

/** Posted on the bridge's handler. Kind 1 sends the bridge's current state to its state listener, if one listens. */
class BridgeTask(
    val bridge: VpnTunnelBridge,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> bridge.eventSink?.success(bridge.state.wireName)
            else -> throw UnsupportedOperationException("BridgeTask kind $kind")
        }
    }
}

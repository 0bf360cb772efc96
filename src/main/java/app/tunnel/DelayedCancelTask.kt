package app.tunnel

/** Posted on the bridge's handler: kind 0 sends [state] to the state listener, if one listens. */
class DelayedCancelTask(
    val kind: Int,
    val bridge: VpnTunnelBridge,
    val state: ConnectionState,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> bridge.eventSink?.success(state.wireName)
            else -> throw UnsupportedOperationException("DelayedCancelTask kind $kind")
        }
    }
}

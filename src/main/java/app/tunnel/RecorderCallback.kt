package app.tunnel

/** Delivers the bridge recorder's events on the bridge's main-thread handler ([kind] 1). */
class RecorderCallback(private val bridge: VpnTunnelBridge, private val kind: Int) : (Runnable) -> Unit {
    override fun invoke(delivery: Runnable) {
        bridge.handler.post(delivery)
    }
}

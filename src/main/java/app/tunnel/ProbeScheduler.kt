package app.tunnel

/**
 * Runs the bridge's probe timeouts on its main-thread handler ([kind] 1). A timeout that fires
 * while replies are still missing reports the tunnel as disconnected.
 */
class ProbeScheduler(private val bridge: VpnTunnelBridge, private val kind: Int) : (Long, Runnable) -> Unit {
    override fun invoke(delayMs: Long, task: Runnable) {
        bridge.handler.postDelayed(task, delayMs)
    }

    /** No running service answered in time: the state becomes DISCONNECTED and listeners get it. */
    fun onTimeout() {
        bridge.state = ConnectionState.DISCONNECTED
        bridge.stateHolder.engine = PlatformStatus.EMPTY
        bridge.handler.post(BridgeTask(bridge, 1))
    }
}

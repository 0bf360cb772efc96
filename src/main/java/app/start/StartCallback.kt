package app.start

import app.tunnel.VpnTunnelBridge

/** The tunnel bridge's start hook ([kind] 22): it queries the running services for their state. */
class StartCallback(private val bridge: VpnTunnelBridge, private val kind: Int) : () -> Unit {
    override fun invoke() {
        bridge.updateServiceState()
    }
}

package app.tunnel

/** The plugin the bridge's dispatch reaches through its host: the tunnel bridge that made the host (TunnelHost(bridge, 26)). */
typealias VpnTunnelPlugin2 = VpnTunnelBridge

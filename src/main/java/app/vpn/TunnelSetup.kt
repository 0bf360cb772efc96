package app.vpn

/** What a planned WireGuard tunnel is started from: its loaded config. */
internal typealias TunnelSetup = WgTunnelConfig

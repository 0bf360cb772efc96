package app.session

/** The live tunnel handle, as the WireGuard service closes it. */
typealias TunnelHandle = app.vpn.MultiRoleHandler

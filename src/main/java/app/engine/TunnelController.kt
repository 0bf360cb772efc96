package app.engine

/** The bridge's controller: the router to the active link's service port. */
typealias TunnelController = app.vpn.VpnPortRouter

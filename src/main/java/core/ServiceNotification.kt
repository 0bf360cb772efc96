package core

/** The tunnel notification builder under the name the Xray side uses. */
typealias ServiceNotification = app.tunnel.VpnNotifications

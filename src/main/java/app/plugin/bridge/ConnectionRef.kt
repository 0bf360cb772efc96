package app.plugin.bridge

/** The WireGuard tunnel handle (its engine is [app.vpn.MultiRoleHandler.second]) under the name the adapter reads it by. */
typealias ConnectionRef = app.vpn.MultiRoleHandler

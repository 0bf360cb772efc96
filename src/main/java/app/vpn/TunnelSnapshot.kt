/*
 * Pairs a reason string with a handler and connection flag.
 */
package app.vpn

import app.plugin.bridge.MultiRoleHandler

@Suppress("unused")
class TunnelSnapshot(
    val reason: String,
    val active: MultiRoleHandler,
    val connected: Boolean,
)

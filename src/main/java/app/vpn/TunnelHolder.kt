/*
 * Wraps a single MultiRoleHandler, exposed as tunnel.
 */
package app.vpn

import app.plugin.bridge.MultiRoleHandler

@Suppress("unused")
class TunnelHolder(val tunnel: MultiRoleHandler)

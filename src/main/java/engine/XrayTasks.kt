package engine

/** The Xray service's command tasks under the names its command switch uses. */
typealias CommandTask = app.vpn.tunnel.VpnActionTask
typealias ReplyTask = app.vpn.tunnel.VpnReplyTask

package app.vpn.tunnel

/** The Xray service's reply to one command, under the name the merged actions use. */
typealias ReplyRelay = HandlerCallback

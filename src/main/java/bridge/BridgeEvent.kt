package bridge

/** A command's reply as the Xray service sends it: the same outcomes the WireGuard service answers with. */
typealias BridgeEvent = app.tunnel.PollOutcome

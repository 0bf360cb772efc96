package app.auth

/** The tunnel bridge routes channel calls by method name; the credential flow posts them to it by this name. */
typealias MethodCallRouter = app.tunnel.VpnTunnelBridge

package app.auth

/** The engine kind of the applied placement, as the poll's error classification receives it. */
typealias AuthCredentials = app.tunnel.TunnelKind

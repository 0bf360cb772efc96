package control

/** The encrypted control-session file under the name the Xray service uses. */
internal typealias SessionFile = app.mtls.ControlSessionStore

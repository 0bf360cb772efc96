package app.shared

/** The replay's per-draw check (kind 8 of the credential-flow dispatcher), as the window callback names it. */
typealias DrawCallbackAdapter = app.credential.flow.DispatchTask

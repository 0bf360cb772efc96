package app.telecom

/** The outcome of adding a call to telecom. */
typealias OverrideKind = app.calls.model.CallOutcome

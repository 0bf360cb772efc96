package app.setup

/** The outcome of starting a call, as the call manager names it. */
typealias SetupResult = app.calls.model.CallOutcome

package app.scope

/** The call flow's merged function, as the telecom controller names it. */
typealias KeyScope = app.callflow.KeyScope

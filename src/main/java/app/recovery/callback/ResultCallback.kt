package app.recovery.callback

/** What a recovery request's result goes back to: the placement action it was sent for. */
typealias ResultCallback = app.action.ApplyPlacementAction

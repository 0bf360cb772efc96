package app.recovery.request

/** One recovery request, under the credential flow's name. */
typealias RecoveryRequest = app.action.ApplyPlacementAction

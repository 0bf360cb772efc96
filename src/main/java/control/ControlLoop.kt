package control

/** The Xray service's control loop: the same loop the WireGuard service builds (same thirteen parts). */
typealias ControlLoop = app.mtls.PlacementSyncController

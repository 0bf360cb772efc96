package command

/** The loop VpnDriver pumps: the Xray service hands it its ControlLoop. */
typealias CommandLoop = app.mtls.PlacementSyncController

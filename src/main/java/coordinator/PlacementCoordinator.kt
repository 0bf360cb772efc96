package coordinator

/** The Xray service's recovery coordinator: built with the same nine parts as the WireGuard service's RecoveryHandler. */
internal typealias PlacementCoordinator = recovery.RecoveryHandler

package app.vpn

/** The WireGuard service's name for the control loop's rule set. */
typealias ReasonHolder = placement.PlacementRules

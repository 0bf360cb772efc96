package placement

/** The rule set a control loop is built with; [kind] 0 is the WireGuard service's, 1 the Xray service's. */
class PlacementRules(val kind: Int)

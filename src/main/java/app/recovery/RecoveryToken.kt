package app.recovery

/**
 * The marker a VPN service hands its engine as a value kept as given: kind 1 from the WireGuard
 * service, kind 2 from the Xray one. The code reads nothing from it.
 */
class RecoveryToken(val kind: Int)

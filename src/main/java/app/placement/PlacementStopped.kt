package app.placement

import placement.StopReason

/** The system revoked the VPN; [alwaysOn] tells whether this service was the always-on VPN then. */
data class PlacementStopped(val alwaysOn: Boolean) : StopReason

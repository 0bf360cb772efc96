package app.engine

import app.vpn.NativesMatch
import app.vpn.PlacementCommand

/** Has a tunnel service re-check its always-on state: the status query, whose reply carries it. */
val RefreshAlwaysOn: PlacementCommand get() = NativesMatch.query

package core

/** The network monitor's snapshot under the name the Xray service reads it by. */
typealias UnderlyingNetworkStatus = app.tunnel.AvailabilitySnapshot

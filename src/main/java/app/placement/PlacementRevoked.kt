package app.placement

/** A stop asked for by the app while a tunnel runs: reported and handled as the user's stop. */
typealias PlacementRevoked = profile.UserStop

typealias PlacementRequest = app.vpn.PlacementRequest

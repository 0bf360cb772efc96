package app.core2

typealias RevokeState = system.RevokeState

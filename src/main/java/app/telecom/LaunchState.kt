package app.telecom

/** Why the native side ended a call, as the telecom add path names it. */
typealias LaunchState = app.callstate.EndCause

package app.playback

/** The call outcome under the name the play request callbacks give it. */
typealias CallOutcome = app.calls.model.CallOutcome

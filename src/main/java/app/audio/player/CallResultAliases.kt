package app.audio.player

// The host API reply callbacks under the names this package gives them.
typealias ResultCallback = app.results.ResultCallback
typealias PlayRequest = app.results.ResultCallback

package audio

/** The audio player's main-thread reply task and the reply it answers, under the names this package gives them. */
typealias CallbackDispatch = app.audio.player.CallbackDispatcher
typealias PlayCallback = app.audio.player.ResultFunction

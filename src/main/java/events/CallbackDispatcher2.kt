package events

/** The engine's state listener for new players (kind 2: focus check on the executor, forward on main). */
typealias CallbackDispatcher2 = app.dispatch.DispatchFunction1

package app.callscreen

/** The ring screen's model, as the call screen composable names it. */
internal typealias CallScreenModel = app.calls.notify.RingScreenModel

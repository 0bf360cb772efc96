package app.calls.model

/** The outcome of a call registration and the platform's raw error code: telecom's add result. */
typealias CallResult = app.telecom.TelecomAddResult

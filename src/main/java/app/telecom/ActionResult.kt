package app.telecom

/** The outcome of adding a call, as the start callbacks name it. */
typealias ActionResult = TelecomAddResult

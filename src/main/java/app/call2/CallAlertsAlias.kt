package app.call2

/** The call alerts go by both names. */
internal typealias CallAlerts = CallAlerts2

package app.mtls

/** A poll that brought nothing back: recorded as a skipped poll. */
typealias EmptyLoad = app.sync.Skipped

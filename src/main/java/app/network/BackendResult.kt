package app.network

/** The way out to the control server: one role of the merged backend result. */
typealias BackendResult = backend.BackendResult

package app.backend

/** The way out to the control server, under the name the worker actions use. */
typealias BackendResult = app.network.BackendResult

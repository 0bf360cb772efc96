package app.backend

/** The merged backend result under the name the services import. */
typealias BackendResult = backend.BackendResult

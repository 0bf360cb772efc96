package app.dispatch4

/** The event the kind-0 sink receives and drops; nothing shows its type, so any object is taken. */
typealias DispatchEvent = Any

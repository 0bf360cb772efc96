package app.sequence

/** The WireGuard service's name for the services' one-argument callbacks. */
typealias SequenceCounter = counter.CounterFactory

package app.recovery

/** The tracker events under the name the service actions use. */
typealias LoopEvent = BridgeEvent

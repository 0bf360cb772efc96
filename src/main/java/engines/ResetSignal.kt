package engines

/** The tracker event that ends the session, under the name the loop tasks send it by. */
typealias ResetSignal = app.recovery.BridgeEvent.Reset

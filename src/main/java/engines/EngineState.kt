package engines

/** The state the watchdog's scheduler keeps, under the name the loop tasks use. */
typealias EngineState = app.recovery.RecoverySchedulerState

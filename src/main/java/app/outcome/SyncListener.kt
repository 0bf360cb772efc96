package app.outcome

/** The watchdog of the running placement, as the poll and the recovery handler report to it. */
typealias SyncListener = app.recovery.WatchdogController

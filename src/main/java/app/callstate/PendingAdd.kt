package app.callstate

/** A call being started and added to telecom, as the add check names it. */
typealias PendingAdd = app.setup.CallEntry

package calls

/** A live call in the call registry (CoreDispatcher): the outgoing call it tracks. */
typealias CallEntry = app.calls.notify.OutgoingCall

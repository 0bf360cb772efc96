package app.callrecords

/** A ring record as the backstops name it. */
internal typealias CallRecord = app.calls.notify.RingRecord

/** The call service actions, as the backstops name them. */
typealias CallAction = app.calls.notify.CallState

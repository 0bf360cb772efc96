package app.call2

/** Where a system start intent came from; no start intent is built on this side yet, so no source is named. */
class CallSource

/** A ring that outlasted its deadline, as onInputs would carry it; no input fills it on this side yet. */
class RingOverrunMsg

/** reportIncoming answers with a report outcome. */
typealias IncomingCallResult = PlacementReportResult

package app.calls.model

/** The outcome of a call registration and the platform's raw error code, when there is one. */
data class CallResult(val outcome: CallOutcome, val code: Int?)

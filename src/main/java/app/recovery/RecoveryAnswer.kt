package app.recovery

/** The answer to a recovery request: a status view ([View]), a failure ([Rejected]) or none. */
sealed interface RecoveryAnswer {
    /** No answer arrived (no network, or the request failed on the way). */
    data object Unanswered : RecoveryAnswer
}

typealias BooleanValue = RecoveryAnswer

/** The server refused the request. */
data class Rejected(val failure: PlacementFailure) : RecoveryAnswer

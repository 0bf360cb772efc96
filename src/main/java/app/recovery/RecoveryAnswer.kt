package app.recovery

/** The answer to a recovery request: a status view ([View]), a failure ([Rejected]) or none. */
sealed interface RecoveryAnswer {
    /** No answer arrived (no network, or the request failed on the way). */
    data object Unanswered : RecoveryAnswer

    companion object {
        /** No answer for want of a network: the watchdog's name for [Unanswered]. */
        val NetworkError: RecoveryAnswer get() = Unanswered
    }
}

typealias BooleanValue = RecoveryAnswer

/** The server refused the request. */
data class Rejected(val failure: PlacementFailure) : RecoveryAnswer

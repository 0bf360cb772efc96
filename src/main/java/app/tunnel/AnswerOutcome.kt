package app.tunnel

/** A bridge call's answer: [Success], [NotImplemented] or [BridgeFailure]. */
sealed interface AnswerOutcome

class Success(val value: Any?) : AnswerOutcome {
    companion object {
        /** A success that carries no value. */
        val EMPTY = Success(null)
    }
}

data object NotImplemented : AnswerOutcome

/** A failed call; also thrown where the failure has to unwind first. */
class BridgeFailure(val error: BridgeException) : Exception(error.message, error), AnswerOutcome

/** The operation slots of the bridge: connect and apply share one, recovery has its own. */
typealias Slot = ServiceAction

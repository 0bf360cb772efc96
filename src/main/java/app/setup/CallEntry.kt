package app.setup

/**
 * One call being started: whether telecom has it ready, whether it finished, and the mode or
 * outcome kept until it is ready.
 */
class CallEntry {
    var ready = false
    var finished = false
    var pendingMode: Int? = null
    var pendingOutcome: Int? = null
    var failed = false
    var failureCode: Int? = null

    /** Telecom added the call: the same flag as [ready]. */
    var added: Boolean
        get() = ready
        set(value) { ready = value }

    /** The call ended: the same flag as [finished]. */
    val ended: Boolean get() = finished

    /** The end code kept until the call is ready: the same value as [pendingOutcome]. */
    var pendingCode: Int?
        get() = pendingOutcome
        set(value) { pendingOutcome = value }

    /** A mode is kept until the call is ready; clearing the signal drops it. */
    var pendingSignal: Boolean
        get() = pendingMode != null
        set(value) { if (!value) pendingMode = null }
}

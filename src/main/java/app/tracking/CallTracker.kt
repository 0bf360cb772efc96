package app.tracking

/** The call ids that are active, held or finished, and the notice flags a release clears. */
class CallTracker {
    var activeCalls: MutableSet<String> = LinkedHashSet()
    var heldCalls: MutableSet<String> = LinkedHashSet()
    var finishedCalls: MutableSet<String> = HashSet()
    var notified = false
    var reported = false
    var dismissed = false

    /** The calls on hold now, as the telecom controller names them. */
    val heldCallIds: MutableSet<String> get() = heldCalls

    /** The calls held at some point while tracked (a finish is noted only for them). */
    val heldCallIdLog: MutableSet<String> get() = activeCalls

    /** The call left hold. */
    fun releaseHold(callId: String) {
        synchronized(this) { heldCalls.remove(callId) }
    }
}

/** The tracker under the name the telecom controller gives it. */
typealias CallStateTracker = CallTracker

package app.tracking

/** The call ids that are active, held or finished, and the notice flags a release clears. */
class CallTracker {
    var activeCalls: MutableSet<String> = LinkedHashSet()
    var heldCalls: MutableSet<String> = LinkedHashSet()
    var finishedCalls: MutableSet<String> = HashSet()
    var notified = false
    var reported = false
    var dismissed = false
}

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
}

/*
 * Holds an optional outcome string and a time, which can be passed in either order.
 */
package app.diagnostics

class TimedOutcome(@JvmField val outcome: String?, @JvmField val time: Long) {

    constructor(time: Long, outcome: String) : this(outcome, time)
}

package app.fault

import app.core2.RuleOutcome

/** STOP: no fault applies and the input is written as usual; PROCEED: the input is dropped. */
enum class FixedOutcome : RuleOutcome {
    STOP,
    PROCEED,
}

/** The fixed outcomes under the names the rule resolver gives them. */
object FixedFaults {
    val DROP = FixedOutcome.PROCEED
    val NONE = FixedOutcome.STOP
}

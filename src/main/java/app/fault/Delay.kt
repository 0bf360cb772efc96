package app.fault

import app.core2.RuleOutcome

/** The input is written only after [delayMs]. */
data class Delay(val delayMs: Long) : RuleOutcome

typealias DelayFault = Delay

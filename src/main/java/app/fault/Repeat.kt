package app.fault

import app.core2.RuleOutcome

/** The input is written, then written again [copies] - 1 more times, [gapMs] apart. */
data class Repeat(val copies: Int, val gapMs: Long) : RuleOutcome

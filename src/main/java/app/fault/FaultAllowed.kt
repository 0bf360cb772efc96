package app.fault

import app.core2.TaskResults

/** A fault build not installed from the store: fault injection is allowed. */
object FaultAllowed : TaskResults()

typealias ActivityRequestHolder = FaultAllowed

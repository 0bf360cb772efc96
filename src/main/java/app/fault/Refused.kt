package app.fault

import app.core2.TaskResults

/** An availability that refuses fault injection, with the reason. */
data class Refused(val reason: String) : TaskResults()

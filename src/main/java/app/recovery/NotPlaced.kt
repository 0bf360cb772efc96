package app.recovery

/** The [view] was not placed. */
data class NotPlaced(val view: IdentityStatus) : Outcome

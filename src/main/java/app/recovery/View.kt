package app.recovery

/** Carries the current [view]. */
data class View(val view: IdentityStatus) : BooleanValue

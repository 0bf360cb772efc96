package app.recovery

/** Apply [view]; [replaced] tells whether it replaced an earlier one. */
data class Apply(val view: IdentityStatus, val replaced: Boolean) : Outcome

package app.recovery

/** The app itself is needed, for the given [reason]. */
data class NeedsApp(val reason: TokenErrorKind) : Outcome

package app.recovery

/** Starts the given recovery [attempt]. */
data class Start(val attempt: RecoveryAttempt) : PrefsEditor

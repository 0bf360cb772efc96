package app.recovery

/** The grant is no longer active; [state] tells how it ended. */
public data class GrantEnded(val state: RevocationState) : RecoveryResult

package app.recovery

/** A recovery the tracker holds as due: why, and when it was noted. */
data class PendingAttempt(val trigger: RecoveryTrigger, val createdAtMs: Long)

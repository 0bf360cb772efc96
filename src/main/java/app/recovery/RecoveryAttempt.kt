package app.recovery

/** One recovery attempt. */
data class RecoveryAttempt(
    val attemptNumber: Int,
    val trigger: RecoveryTrigger,
    val evidence: AudioPlayerConfigPigeon,
    val idempotencyKey: String,
    val startedAtMs: Long,
)

package app.recovery

/** What a recovery request tells the server about the outage. */
data class RecoveryEvidence(
    val trigger: RecoveryTrigger,
    /** When the tunnel went stale, epoch ms. */
    val startedAtMs: Long,
    val handshakeAge: Int,
    val attemptNumber: Int,
)

typealias AudioPlayerConfigPigeon = RecoveryEvidence

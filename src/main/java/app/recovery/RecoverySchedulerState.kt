package app.recovery

/**
 * The scheduler's state; immutable, replaced as a whole.
 *
 * - [attemptTimesMs] start times of recent recovery attempts.
 * - [episodeAttempts] attempts made in the current episode.
 * - [nextEligibleMs] earliest time the next attempt may start.
 * - [inFlightSinceMs] start time of the attempt in progress, if any.
 * - [block] the status currently blocking further attempts, if any.
 * - [exhaustedLatch] set while the exhausted state has already been reported.
 * - [episodeStartedMs] start time of the current episode.
 */
data class RecoverySchedulerState(
    val attemptTimesMs: List<Long> = emptyList(),
    val episodeAttempts: Int = 0,
    val nextEligibleMs: Long? = null,
    val inFlightSinceMs: Long? = null,
    val block: GrantStatus? = null,
    val exhaustedLatch: Boolean = false,
    val episodeStartedMs: Long? = null,
)

/*
 * Holds recovery timing and limit settings and repairs out-of-range ones. normalized checks each
 * field in turn against the config built so far, so the staleAfterS check sees an already repaired
 * suspectAfterS.
 */
package app.recovery

/** Recovery policy settings; durations are in seconds. */
data class RecoveryPolicyConfig(
    val suspectAfterS: Int,
    val staleAfterS: Int,
    val directRecoveryAfterS: Int,
    val directBackoffS: List<Int>,
    val maxDirectPerDay: Int,
    val probeUrls: List<String>,
    val parkAfterS: Int,
) {
    /** Replaces out-of-range values with their defaults. */
    fun normalized(): RecoveryPolicyConfig {
        var config = this
        if (config.suspectAfterS < 150) {
            config = config.copy(suspectAfterS = 200)
        }
        if (config.staleAfterS <= config.suspectAfterS) {
            // Stale must exceed suspect. For example, suspectAfterS 100 first becomes 200, then
            // staleAfterS 150 becomes max(260, 260) = 260. Suspect 300 with stale 300 gives 360.
            config = config.copy(staleAfterS = maxOf(260, config.suspectAfterS + 60))
        }
        if (config.directRecoveryAfterS < 300) {
            config = config.copy(directRecoveryAfterS = 600)
        }
        // An empty list, or any step under 60 s, replaces the whole list, not just the bad
        // entries.
        if (config.directBackoffS.isEmpty() || config.directBackoffS.any { seconds -> seconds < 60 }) {
            config = config.copy(directBackoffS = DEFAULT_BACKOFF_S)
        }
        if (config.maxDirectPerDay < 1 || config.maxDirectPerDay > 48) {
            config = config.copy(maxDirectPerDay = 30)
        }
        // The default is 30 days, which is 2,592,000 s.
        return if (config.parkAfterS <= 0) config.copy(parkAfterS = 30 * 24 * 60 * 60) else config
    }

    companion object {
        val DEFAULT_BACKOFF_S = listOf(120, 300, 600, 1200, 2400, 3600)
        @JvmField
        val DEFAULT = RecoveryPolicyConfig(
            suspectAfterS = 200,
            staleAfterS = 260,
            directRecoveryAfterS = 600,
            directBackoffS = DEFAULT_BACKOFF_S,
            maxDirectPerDay = 30,
            probeUrls = emptyList(),
            parkAfterS = 30 * 24 * 60 * 60,
        )
    }
}

package app.recovery

/** One watchdog evaluation input. */
data class WatchdogInput(
    val pathSatisfied: Boolean,
    val deviceAwake: Boolean,
    val engineRunning: Boolean,
    val lastHandshakeEpochMs: Long?,
    val rxIncreased: Boolean,
)

package app.kill

/** What the process guard saw when it checked whether the process may end. */
data class KillState(
    val hasPendingChange: Boolean,
    val hasHost: Boolean,
    val hasActivity: Boolean,
    val uptime: Long,
    val hasForegroundService: Boolean,
    val hasActiveCalls: Boolean,
    val hasAudioInCall: Boolean,
    val hasInputs: Boolean,
)

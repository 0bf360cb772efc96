/*
 * Records how the app started: whether an activity was attached, the start reason, whether an
 * engine host was provided, and the API level.
 */
package app.call2

data class StartStateMessage(
    val activityAttached: Boolean,
    val startReason: LaunchState,
    val engineHostProvided: Boolean,
    val apiLevel: Long,
) {
    /**
     * Printed with the prefix AndroidStartStateMsg instead of the class name.
     */
    override fun toString(): String =
        "AndroidStartStateMsg(activityAttached=" + activityAttached + ", startReason=" + startReason +
            ", engineHostProvided=" + engineHostProvided + ", apiLevel=" + apiLevel + ")"
}

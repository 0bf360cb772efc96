package app.call2

/**
 * Result of an attach: the [launch] state, the [queued] and [held] entries, and how many
 * entries were [dropped].
 */
data class AttachResultMsg(
    val launch: LaunchStateMsg,
    val queued: List<Any?>,
    val held: List<Any?>,
    val dropped: Long,
)

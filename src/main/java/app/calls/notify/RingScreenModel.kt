package app.calls.notify

/**
 * Presentation model for the incoming-call ring screen.
 */
internal data class RingScreenModel(
    val title: String,
    val subtitle: String,
    val showAvatar: Boolean,
    val avatarPath: String?,
    val initials: String,
    val answerLabel: String,
    val declineLabel: String
)

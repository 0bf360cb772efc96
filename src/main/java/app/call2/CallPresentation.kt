package app.call2

/**
 * Nullable fields mark the optional parts of a call's presentation.
 */
data class CallPresentation(
    val title: String,
    /** Subtitle (may be null). */
    val subtitle: String?,
    val showAvatar: Boolean,
    /** App name label, or null. */
    val appName: String?,
    /** Small icon resource. */
    val smallIcon: Int,
    /** Background colour, or null. */
    val backgroundColor: Int?,
    val useCallStyle: Boolean,
)

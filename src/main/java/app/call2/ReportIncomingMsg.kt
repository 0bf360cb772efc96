package app.call2

/**
 * An incoming call to report: its ids, the caller's display name and handle, and whether it is video.
 */
data class ReportIncomingMsg(
    val callId: String,
    val accountId: String,
    val callerRegistrationId: String,
    val displayName: String,
    val handle: String,
    val isVideo: Boolean,
)

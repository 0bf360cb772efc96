/*
 * Immutable outgoing-call start request; only peerRegistrationId may be null.
 */
package app.call2

data class StartOutgoingMsg(
    val callId: String,
    val handle: String,
    val displayName: String,
    val isVideo: Boolean,
    val peerRegistrationId: String?,
)

package app.calls.notify

/** A call this user placed. */
data class OutgoingCall(
  val callId: String,
  val isVideo: Boolean,
  val startedAtUptimeMs: Long,
)

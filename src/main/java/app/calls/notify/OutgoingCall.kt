package app.calls.notify

/** A call this user placed. */
internal data class OutgoingCall(
  val callId: String,
  val isVideo: Boolean,
  val startedAtUptimeMs: Long,
)

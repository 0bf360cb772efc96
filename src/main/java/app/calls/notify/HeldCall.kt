/*
 * Immutable record of a held call's id, origin, state and uptime timestamps.
 */
package app.calls.notify

internal data class HeldCall(
  val callId: String,
  val origin: String,
  val state: String,
  val reportedAtUptimeMs: Long,
  val answeredAtUptimeMs: Long?,
)

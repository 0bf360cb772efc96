/*
 * Data record of a call's id, origin, state and millisecond timestamps.
 */
package app.call2

data class HeldCallMsg(
	val callId: String,
	val origin: String,
	val state: String,
	val reportedAtUptimeMs: Long,
	val answeredAtUptimeMs: Long?,
)

/*
 * Data record describing a named debug fault with optional timing settings.
 */
package app.call2

data class DebugFaultMsg(
	val name: String,
	val inputKind: String?,
	val delayMs: Long?,
	val copies: Long?,
	val gapMs: Long?,
	val phase: String?,
	val oneShot: Boolean,
	val surviveRestart: Boolean,
)

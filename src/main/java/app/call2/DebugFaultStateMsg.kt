/*
 * Data record of debug-fault availability, an optional refusal reason and armed entries.
 */
package app.call2

data class DebugFaultStateMsg(
	val available: Boolean,
	val refusedReason: String?,
	val armed: List<Any?>,
)

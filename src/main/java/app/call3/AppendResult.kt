/*
 * Carries the optional input of an append with its stored and scheduled flags.
 */
package app.call3

internal data class AppendResult(
  val input: NativeInput?,
  val stored: Boolean,
  val scheduled: Boolean,
)

/*
 * Bundles the answer surface, video flag, lock status and attach timing for a system answer.
 */
package app.call3

data class SystemAnswerInput(
  val answerSource: CallSurface,
  val isVideo: Boolean,
  val lockKnown: Boolean,
  val locked: Boolean,
  val beforeAttach: Boolean,
)

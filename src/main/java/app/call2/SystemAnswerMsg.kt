/*
 * Immutable answer facts; appState and nativeCell are nullable, and the other five fields are
 * always set.
 */
package app.call2

data class SystemAnswerMsg(
    val answerSource: CallUiSurface,
    val isVideo: Boolean,
    val lockKnown: Boolean,
    val locked: Boolean,
    val appState: AppVisibility?,
    val nativeCell: VoipStartMode?,
    val beforeAttach: Boolean,
)

/*
 * Data class for a start request: handle value, video flag and source.
 */
package app.call2

data class StartIntentMsg(
    val handleValue: String,
    val isVideo: Boolean,
    val source: CallSource,
)

/*
 * Immutable value holder; equality compares all seven fields, as data classes do.
 */
package app.call2

data class PendingMsg(
    val core: CoreVersion,
    val percent: Long,
    val bucket: Long,
    val override: String,
    val testerMode: Boolean,
    val build: Long,
    val writtenAtMs: Long,
)

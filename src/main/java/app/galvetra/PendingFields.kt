package app.galvetra

/**
 * The raw pending-record fields as received, before they are range-checked into a [GalveTraPending].
 */
internal data class PendingFields(
	val core: Int,
	val percent: Long,
	val bucket: Long,
	val override: String,
	val testerMode: Boolean,
	val build: Long,
	val writtenAtMs: Long,
)

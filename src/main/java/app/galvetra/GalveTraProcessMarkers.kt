package app.galvetra

/**
 * Per-process markers of the call core's startup progress.
 */
internal data class GalveTraProcessMarkers(
	val proc: String,
	val usedNew: Boolean,
	val nativeReady: Boolean,
	val pushes: Long,
	val pushesDone: Long,
	val activeSeen: Boolean,
	val engineStarted: Boolean,
	val coreReady: Boolean,
)

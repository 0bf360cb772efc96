package app.galvetra

/**
 * The read-time picture: whether a pending record differs, and the load reason.
 */
internal data class GalveTraReadTime(
	val pendingDiffers: Boolean,
	val reason: LoadReason,
)

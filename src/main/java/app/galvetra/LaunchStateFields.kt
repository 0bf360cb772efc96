package app.galvetra

/**
 * The rendered launch-state row; cores and the reason are given as wire codes.
 */
internal data class LaunchStateFields(
	val assigned: Int,
	val used: Int,
	val reason: Int,
	val eligible: Boolean,
	val effective: Int,
	val pendingDiffers: Boolean,
	val bucket: Long?,
	val percent: Long?,
	val testerInstall: Boolean,
	val build: Long,
	val patch: Long,
	val latchedAtWallMs: Long,
	val proc: String,
	val guardTripUnreported: Boolean,
	val launchKind: Int = 5,
)

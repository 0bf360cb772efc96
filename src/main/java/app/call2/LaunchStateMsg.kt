/*
 * Immutable record of one launch's state: assigned, used and effective CoreVersion values, the
 * pending-change reason, optional bucket and percent, build and patch numbers, and any
 * previous-process record.
 */
package app.call2

data class LaunchStateMsg(
    val assigned: CoreVersion,
    val used: CoreVersion,
    val reason: PendingChangeState,
    val eligible: Boolean,
    val effective: CoreVersion,
    val pendingDiffers: Boolean,
    val bucket: Long?,
    val percent: Long?,
    val testerInstall: Boolean,
    val build: Long,
    val patch: Long,
    val latchedAtWallMs: Long,
    val proc: String,
    val guardTripUnreported: Boolean,
    val launchKind: LaunchKind,
    val previous: PreviousProcessMsg?,
)

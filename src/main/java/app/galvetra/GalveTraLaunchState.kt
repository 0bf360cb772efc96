package app.galvetra

/**
 * The latch as read at launch, together with the pending-change view and whether this is
 * a tester install.
 */
internal data class GalveTraLaunchState(
    val latched: GalveTraLatched,
    val readTime: GalveTraReadTime,
    /** True for an override latch or a pending tester or override declaration. */
    val testerInstall: Boolean,
)

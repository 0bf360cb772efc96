package app.galvetra

internal object GalveTraLatches {
    @Volatile
    var latchStore: LatchStore? = null

    /** The latch store under the names the guard-marker callers use. */
    val store: LatchStore? get() = latchStore
    val listener: LatchStore? get() = latchStore
    val tracker: LatchStore? get() = latchStore
    val latches: LatchStore? get() = latchStore

    val defaultLatched = GalveTraLatched(
        assigned = null,
        used = GuardVersion.OLD,
        reason = LoadReason.UNSUPPORTED,
        eligible = false,
        effective = GuardVersion.OLD,
        bucket = null,
        percent = null,
        build = 0,
        patch = 0,
        latchedAtMs = 0,
        proc = "00000000",
        guardTripUnreported = false,
    )

    fun getLatched(): GalveTraLatched {
        // With no store attached, callers get the old-core default instead of null.
        val store = latchStore ?: return defaultLatched
        // Locks the same monitor that loadLatched holds through @Synchronized, so a latch being
        // loaded is never read half-set.
        return synchronized(store) { store.latched as GalveTraLatched? } ?: defaultLatched
    }

    /** True when the latched core in use is the new one. */
    @get:JvmName("isNewLatched")
    val isNew: Boolean
        get() = getLatched().used == GuardVersion.NEW

    fun isNew(): Boolean = isNew

    /** True once a latch store is attached. */
    fun isReady(): Boolean = latchStore != null

    fun snapshot(): GalveTraLaunchState = launchState

    /**
     * The latch together with the pending declaration, both read under the store lock so
     * that they reflect the same moment.
     */
    val launchState: GalveTraLaunchState
        get() {
            val store = latchStore
            if (store != null) {
                val latched = synchronized(store) {
                    // Not loaded yet: leaves the lock with null and falls through to the default
                    // below.
                    val current = store.latched as GalveTraLatched? ?: return@synchronized null
                    // Same monitor as the enclosing lock; the reentrant lock lets the pending read
                    // join this snapshot.
                    val pending = store.readPendingState()
                    val testerInstall = current.reason == LoadReason.OVERRIDE ||
                        (pending != null && (pending.testerMode || pending.override != OverrideKind.NONE))
                    val pendingBuild = pending != null &&
                        (pending.override.toGuardVersion() ?: pending.core) != current.effective
                    // A pending change is only shown when the latch has no other reason to report.
                    val display = if (current.reason == LoadReason.NONE && pendingBuild) {
                        LoadReason.PENDING_CHANGE
                    } else {
                        current.reason
                    }
                    GalveTraLaunchState(current, GalveTraReadTime(pendingBuild, display), testerInstall)
                }
                if (latched != null) return latched
            }
            return defaultLatched.let {
                GalveTraLaunchState(it, GalveTraReadTime(false, it.reason), false)
            }
        }
}

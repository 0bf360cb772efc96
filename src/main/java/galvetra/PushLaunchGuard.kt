package galvetra

/** The launch state the first push of this process stored; guarded by its own monitor. */
class PushLaunchGuard {
    @Volatile
    var payload: PushLaunchState? = null

    companion object {
        @JvmField
        val instance = PushLaunchGuard()
    }
}

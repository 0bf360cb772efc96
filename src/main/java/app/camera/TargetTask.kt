package app.camera

/** Posted work on a target; [kind] picks what runs. Kind 23 runs a call task (CallAlerts.dispatchCall). */
class TargetTask(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            23 -> (target as () -> Any?).invoke()
            else -> throw IllegalArgumentException("no target task of kind $kind")
        }
    }
}

package app.camera

import app.audio.player.ResultFunction as CompletionCallback

/** Posted work on a target; [kind] picks what runs. Kind 23 runs a call task (CallAlerts.dispatchCall); kind 16 answers an audio player call for an unknown player id as done; kinds 14 and 15 run the pending work of a launch step or an executor holder. */
class TargetTask(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            23 -> (target as () -> Any?).invoke()
            16 -> (target as CompletionCallback).invoke(Result.success(Unit))
            14 -> (target as app.dispatch.LaunchState).runStep()
            15 -> (target as executors.ExecutorHolder).work?.run()
            else -> throw IllegalArgumentException("no target task of kind $kind")
        }
    }
}

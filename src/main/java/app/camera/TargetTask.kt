package app.camera

import app.audio.player.CompletionCallback

/** Deferred work on [target], chosen by [kind]: 16 answers an audio player call for an unknown player id as done. */
class TargetTask(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            16 -> (target as CompletionCallback).invoke(Ce.r_2<Unit>(Unit))
            else -> throw IllegalStateException("TargetTask kind $kind")
        }
    }
}

package app.camera

import app.audio.player.AudioFocusController

/** Engine work on one id, chosen by [kind]: 29 pauses the audio player with the id [argument] (an unknown id does nothing). */
class EngineIdTask(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            29 -> (target as AudioFocusController).players[argument as String]?.pause()
            else -> throw IllegalStateException("EngineIdTask kind $kind")
        }
    }
}

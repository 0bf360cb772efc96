package app.camera

import app.audio.player.AudioFocusController
import app.dispatch.DispatcherOwner
import app.playback.PlayerOwner

/**
 * Work handed to an owner's executor: kinds 19-21 deliver a payload to a listener holder, 25-28
 * to a player's listener holder, and 29 pauses the audio engine's player of the given track id.
 */
class EngineIdTask(val kind: Int, val target: Any?, val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            19, 20, 21 -> (target as DispatcherOwner).deliver(arg)
            25, 26, 27, 28 -> (target as PlayerOwner).deliver(arg)
            29 -> (target as AudioFocusController).players[arg as String]?.pause()
            else -> throw IllegalArgumentException("EngineIdTask kind $kind")
        }
    }
}

package audio

import app.audio.player.AudioPlayer

/** An undo step on one player; kind 0 pauses it (the rollback of a failed switch). */
class PlayerAction(private val player: AudioPlayer, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> player.pause()
            else -> throw IllegalArgumentException("PlayerAction kind $kind")
        }
    }
}

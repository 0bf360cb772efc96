package support

import app.audio.player.AudioFocusController
import app.audio.player.AudioPlayer

/**
 * A player step bound to its arguments: kind 9 plays [target] (an AudioPlayer) from generation
 * [argument]; kind 10 pauses the active player of [target] (the controller) when it is not [argument].
 */
class BoundAction(private val kind: Int, private val target: Any?, private val argument: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            9 -> (target as AudioPlayer).play(argument as Long?)
            10 -> {
                val controller = target as AudioFocusController
                val active = controller.activePlayerId
                if (active != null && active != argument) controller.players[active]?.pause()
            }
            else -> throw IllegalArgumentException("BoundAction kind $kind")
        }
    }
}

package app.audio.player

/**
 * Moves the player [playerId] to [positionMs] on the engine's executor, outside the seek queue: kind 0 for seek, kind 1
 * for setPosition. An unknown id does nothing; the new state is published.
 */
class EngineIdDoubleTask(val engine: AudioFocusController, val playerId: String, val positionMs: Double, val kind: Int) : Runnable {
    override fun run() {
        val player = engine.players[playerId] ?: return
        player.lock.lock()
        try {
            val media = player.mediaPlayer ?: return
            player.completed = false
            media.seekTo(positionMs.toInt())
            AudioPlayer.notifyState(player, null, 0)
        } finally {
            player.lock.unlock()
        }
    }
}

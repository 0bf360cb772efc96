package background.tasks

/** The audio player configuration under the name WindowMetrics caches it by. */
typealias AudioPlayerConfigPigeon = app.audio.player.AudioPlayerConfigPigeon

package app.audio.player

/** Playback mode of a native player. */
enum class PlayerMode { PLAYING, PAUSED, ENDED }

/** Channel form of [PlayerMode]; raw is the index the codec writes. */
enum class PlayerModePigeon(val raw: Int) {
    PLAYING(0),
    PAUSED(1),
    ENDED(2);

    companion object {
        fun ofRaw(raw: Int): PlayerModePigeon? = values().firstOrNull { it.raw == raw }
    }
}

/** How samples of one amplitude bucket are combined: root mean square or peak. */
enum class BucketMode { RMS, PEAK }

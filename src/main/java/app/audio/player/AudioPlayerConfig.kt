package app.audio.player

/** Engine form of a player's config: its id, the file or URL it plays, the sample rate, the generation. */
data class AudioPlayerConfig(
    val id: String,
    val source: String,
    val sampleRate: Int,
    val generation: Long?,
)

/** Channel form of the player config, as the Dart side sends it. */
data class AudioPlayerConfigPigeon(
    val id: String,
    val source: String,
    val sampleRate: Long,
    val generation: Long? = null,
) {
    fun toList(): List<Any?> = listOf(id, source, sampleRate, generation)

    companion object {
        fun fromList(list: List<Any?>) = AudioPlayerConfigPigeon(
            list[0] as String,
            list[1] as String,
            (list[2] as Number).toLong(),
            (list[3] as Number?)?.toLong(),
        )
    }
}

/*
 * Wire-format counterpart of AudioPlayerState, with a Double rate, nullable amplitude entries and
 * null defaults for optional fields.
 */
package app.audio.player

data class AudioPlayerStatePigeon(
    val id: String,
    val rate: Double,
    val currentDurationInMilliseconds: Long,
    val maxDurationInMilliseconds: Long,
    val mode: PlayerModePigeon,
    val visualAmplitudes: List<Double?>? = null,
    val playbackGeneration: Long? = null,
    val stateSequence: Long? = null,
    val nativeGeneration: Long? = null,
)

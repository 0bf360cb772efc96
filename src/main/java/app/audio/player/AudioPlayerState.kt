/*
 * Plain snapshot of one player's playback: position, length, rate, mode, optional amplitude
 * samples and sequence counters.
 */
package app.audio.player

data class AudioPlayerState(
    val id: String,
    val rate: Float,
    val currentDurationInMilliseconds: Long,
    val maxDurationInMilliseconds: Long,
    val mode: PlayerMode,
    val visualAmplitudes: List<Double>?,
    val playbackGeneration: Long?,
    val stateSequence: Long?,
    val nativeGeneration: Long?,
)

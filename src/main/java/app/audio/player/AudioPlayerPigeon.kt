package app.audio.player

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** Encodes the player's channel types: 129 the mode, 130 a config, 131 a state. */
class AudioPlayerPigeonCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type.toInt() and 0xff) {
        129 -> (readValue(buffer) as Number?)?.let { PlayerModePigeon.ofRaw(it.toInt()) }
        130 -> (readValue(buffer) as List<Any?>?)?.let(AudioPlayerConfigPigeon::fromList)
        131 -> (readValue(buffer) as List<Any?>?)?.let { list ->
            AudioPlayerStatePigeon(
                list[0] as String, list[1] as Double, (list[2] as Number).toLong(), (list[3] as Number).toLong(),
                list[4] as PlayerModePigeon, list[5] as List<Double?>?, (list[6] as Number?)?.toLong(),
                (list[7] as Number?)?.toLong(), (list[8] as Number?)?.toLong(),
            )
        }
        else -> super.readValueOfType(type, buffer)
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is PlayerModePigeon -> { stream.write(129); writeValue(stream, value.raw) }
            is AudioPlayerConfigPigeon -> { stream.write(130); writeValue(stream, value.toList()) }
            is AudioPlayerStatePigeon -> {
                stream.write(131)
                writeValue(stream, with(value) {
                    listOf(id, rate, currentDurationInMilliseconds, maxDurationInMilliseconds, mode, visualAmplitudes,
                        playbackGeneration, stateSequence, nativeGeneration)
                })
            }
            // The engine reports a finished play as Unit (TaskRunnable kind 5); the reply carries it as null.
            Unit -> super.writeValue(stream, null)
            else -> super.writeValue(stream, value)
        }
    }
}

/** The Flutter API sender: pushes player states to Dart's onPlayerStateChanged. */
class MessageChannel(val messenger: BinaryMessenger, messageChannelSuffix: String = "") {
    private val suffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""

    fun sendAudioEvent(state: AudioPlayerState) {
        val mode = when (state.mode) {
            PlayerMode.PLAYING -> PlayerModePigeon.PLAYING
            PlayerMode.PAUSED -> PlayerModePigeon.PAUSED
            PlayerMode.ENDED -> PlayerModePigeon.ENDED
        }
        onPlayerStateChanged(
            AudioPlayerStatePigeon(
                state.id, state.rate.toDouble(), state.currentDurationInMilliseconds, state.maxDurationInMilliseconds,
                mode, state.visualAmplitudes, state.playbackGeneration, state.stateSequence, state.nativeGeneration,
            ),
        )
    }

    fun onPlayerStateChanged(state: AudioPlayerStatePigeon) {
        val name = "dev.flutter.pigeon.audio_player.AudioPlayerFlutterApi.onPlayerStateChanged$suffix"
        BasicMessageChannel<Any?>(messenger, name, AudioPlayerPigeon.codec).send(listOf(state))
    }
}

object AudioPlayerPigeon {
    val codec by lazy { AudioPlayerPigeonCodec() }
}

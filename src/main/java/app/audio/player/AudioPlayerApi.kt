package app.audio.player

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger

/** The audio player's host API: Dart calls reach the engine of the implementing plugin. */
interface AudioPlayerApi {
    /** The main-thread handler state changes are posted to Dart through. */
    val handler: Handler get() = Handler(Looper.getMainLooper())

    companion object {
        /** Method names by [AudioApiMessageHandler] index. */
        private val METHODS = listOf(
            "enqueueSeek", "seek", "setPosition", "createPlayer", "disposePlayer", "disposeEngine",
            "play", "pause", "pauseActivePlayer", "requestAudioFocus", "scheduleAudioFocusRelease", "setEnabled",
        )

        /** Registers one handler per method; a null [api] unregisters them. */
        fun setUp(messenger: BinaryMessenger, api: AudioPlayerApi?, messageChannelSuffix: String = "") {
            val suffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
            METHODS.forEachIndexed { index, method ->
                val channel = BasicMessageChannel<Any?>(messenger, "dev.flutter.pigeon.audio_player.AudioPlayerApi.$method$suffix", AudioPlayerPigeon.codec)
                channel.setMessageHandler(api?.let { AudioApiMessageHandler(it, index) })
            }
        }
    }
}

typealias AudioApi = AudioPlayerApi

typealias AudioApiImpl = AudioPlayerPlugin

val AudioPlayerPlugin.engine: AudioFocusController? get() = manager

typealias EngineTask = AudioActionTask

typealias EngineIdIntTask = DispatchTask

typealias CallbackErrorTask = CallbackDispatcher

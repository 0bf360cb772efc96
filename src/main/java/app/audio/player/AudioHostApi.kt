package app.audio.player

import io.flutter.plugin.common.BasicMessageChannel

/** The audio player's Flutter API side: the sender player states go out on, null until attached. */
class AudioHostApi(@JvmField var connectRequest: MessageChannel? = null)

/** The player state as the Flutter API sends it. */
typealias PlayerState = AudioPlayerStatePigeon

/** Runs a player's work under its lock (CallbackDispatcher kind 6). */
typealias BridgeErrors = AudioPlayer

/** The codec the player's Flutter API messages use. */
object ConnectRequest {
    val codec: Lazy<AudioPlayerPigeonCodec> = lazy { AudioPlayerPigeon.codec }
}

/**
 * The reply to a message sent to Dart, handed to [callback] as a boxed Result: Unit when Dart answered, an
 * [ApiException] for an error reply ([code, message, details]) or when nothing answered on [channelName].
 * [kind] names the API (0 audio player, 1 call native).
 */
class CompletionCallbackSender(val kind: Int, private val channelName: String, private val callback: (Any?) -> Any?) :
    BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        val value: Any? = when {
            reply !is List<*> -> Ce.q_2(ApiException("channel-error", "Unable to establish connection on channel: '$channelName'.", ""))
            reply.size > 1 -> Ce.q_2(ApiException(reply[0] as String, reply[1] as String?, reply[2]))
            else -> Unit
        }
        callback(Ce.r_2<Any?>(value))
    }
}

package app.ringtone

import android.content.Context
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.ExecutorService
import plugin.channel.AsyncMethodHandler

/**
 * "play" plays the sound at "uri" (or the default of "type"), stopping the one before; the
 * instance made with a [player] is "stop" and stops that player's sound.
 */
class RingtonePlayer(context: Context, executor: ExecutorService, private val player: RingtonePlayer? = null) :
    AsyncMethodHandler(context, executor) {
    @Volatile
    private var current: Ringtone? = null

    override fun handle(call: MethodCall, result: MethodChannel.Result) {
        if (player != null) {
            player.stop()
            reply(result, null)
            return
        }
        val uri = call.argument<String>("uri")?.let(Uri::parse)
            ?: RingtoneManager.getDefaultUri(ringtoneType(call.argument<String>("type")))
        stop()
        val ringtone = RingtoneManager.getRingtone(context, uri) ?: throw IllegalArgumentException("No sound at $uri")
        current = ringtone
        ringtone.play()
        reply(result, true)
    }

    private fun stop() {
        current?.stop()
        current = null
    }
}

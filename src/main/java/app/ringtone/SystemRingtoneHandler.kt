/*
 * Stores the system default sound for a ringtone type, only for kind 0. It refuses unless the app
 * may write system settings, then answers true.
 */
package app.ringtone

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.ExecutorService
import plugin.channel.AsyncMethodHandler

/** Kind 0: "setDefaultUri" stores the system default sound of a type (needs the write-settings grant). */
class SystemRingtoneHandler(context: Context, executor: ExecutorService, private val kind: Int) :
    AsyncMethodHandler(context, executor) {
    override fun handle(call: MethodCall, result: MethodChannel.Result) {
        // Any kind other than 0 throws before settings are checked or touched.
        if (kind != 0) throw UnsupportedOperationException("kind $kind")
        if (!Settings.System.canWrite(context)) throw SecurityException("WRITE_SETTINGS not granted")
        val uri = call.argument<String>("uri")?.let(Uri::parse)
        // The type name goes through ringtoneType, so a missing or unknown name selects TYPE_ALL.
        // A missing "uri" is passed on as null.
        RingtoneManager.setActualDefaultRingtoneUri(context, ringtoneType(call.argument<String>("type")), uri)
        reply(result, true)
    }
}

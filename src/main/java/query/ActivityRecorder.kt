/*
 * Answers ringtone queries that arrive over a Flutter method channel. The kind fixed at
 * construction picks one of three look-ups, and the result is sent back through reply: one
 * ringtone's info, a list of maps each holding a title and a URI, or a single URI string.
 */
package query

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import app.ringtone.ringtoneInfo
import app.ringtone.ringtoneType
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.ExecutorService
import plugin.channel.AsyncMethodHandler

/** Ringtone look-ups; [kind] 29 is "get", 27 "getAll" and 28 "getDefaultUri". */
class ActivityRecorder(context: Context, executor: ExecutorService, private val kind: Int) :
    AsyncMethodHandler(context, executor) {
    override fun handle(call: MethodCall, result: MethodChannel.Result) {
        // The type argument is mapped before the kind is checked, and only the list and default
        // look-ups use it.
        val type = ringtoneType(call.argument<String>("type"))
        val value: Any? = when (kind) {
            // A missing uri argument throws before any look-up is made.
            29 -> ringtoneInfo(context, Uri.parse(call.argument<String>("uri") ?: throw IllegalArgumentException("uri is required")))
            27 -> {
                val manager = RingtoneManager(context).apply { setType(type) }
                val all = ArrayList<Map<String, Any?>>()
                // use closes the cursor even if reading a row throws.
                manager.cursor.use { cursor ->
                    while (cursor.moveToNext()) {
                        // cursor.position is the current row index, and the manager maps that
                        // index to the ringtone's URI.
                        all += mapOf(
                            "uri" to manager.getRingtoneUri(cursor.position).toString(),
                            "title" to cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX),
                        )
                    }
                }
                all
            }
            // This is null when the system has no default for this type, and the reply then
            // carries null.
            28 -> RingtoneManager.getActualDefaultRingtoneUri(context, type)?.toString()
            else -> throw UnsupportedOperationException("kind $kind")
        }
        // This line is reached only when no branch threw.
        reply(result, value)
    }
}

package picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import app.ringtone.ringtoneType
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.ExecutorService
import plugin.channel.AsyncMethodHandler

/**
 * "pick" opens the system sound picker from the attached [activity]; the picked uri (or null when
 * cancelled) answers the call when the activity result with [requestCode] comes back.
 */
class RingtonePickerRequest(context: Context, executor: ExecutorService, @JvmField val requestCode: Int) :
    AsyncMethodHandler(context, executor) {
    @Volatile
    var activity: Activity? = null
    private var pending: MethodChannel.Result? = null

    override fun handle(call: MethodCall, result: MethodChannel.Result) {
        val host = activity ?: throw IllegalStateException("pick needs an activity")
        val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, ringtoneType(call.argument<String>("type")))
            .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, call.argument<String>("existingUri")?.let(Uri::parse))
            .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
        synchronized(this) {
            if (pending != null) throw IllegalStateException("A pick is already running")
            pending = result
        }
        mainHandler.post { host.startActivityForResult(intent, requestCode) }
    }

    /** Answers the pending pick; false when the result is not this picker's. */
    fun onActivityResult(code: Int, resultCode: Int, data: Intent?): Boolean {
        if (code != requestCode) return false
        val result = synchronized(this) { pending.also { pending = null } } ?: return true
        @Suppress("DEPRECATION")
        val uri = if (resultCode == Activity.RESULT_OK) data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI) else null
        result.success(uri?.toString())
        return true
    }
}

/*
 * onListen first runs onCancel, so at most one observer is registered at a time, then registers
 * for the external images URI and its descendants; onCancel unregisters it. Notifications arrive
 * on the main looper, and each is checked by querying the image's name and path columns.
 */
package app.channel

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import io.flutter.plugin.common.EventChannel

/**
 * Streams screenshot events to arx.security/screenshot_events: while listened to, new images whose
 * path or name says "screenshot" send the time they were seen (ms since the epoch), once per image.
 */
class ScreenshotObserver(private val context: Context) : EventChannel.StreamHandler {

    private var observer: ContentObserver? = null
    /**
     * Only the most recent URI is kept, so a repeat is skipped only when it follows directly.
     */
    private var lastUri: String? = null

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        onCancel(null)
        val handler = Handler(Looper.getMainLooper())
        val next = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                val target = uri ?: return
                if (target.toString() == lastUri || !isScreenshot(target)) return
                lastUri = target.toString()
                events.success(System.currentTimeMillis())
            }
        }
        // Passing true also reports changes to descendant URIs, such as single image rows.
        context.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, next)
        observer = next
    }

    override fun onCancel(arguments: Any?) {
        observer?.let { context.contentResolver.unregisterContentObserver(it) }
        observer = null
    }

    /**
     * Any query failure, a null cursor or an empty result counts as not a screenshot.
     */
    private fun isScreenshot(uri: Uri): Boolean = runCatching {
        context.contentResolver.query(
            uri,
            arrayOf(MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.RELATIVE_PATH),
            null, null, null,
        )?.use { cursor ->
            cursor.moveToFirst() &&
                (0 until cursor.columnCount).any { cursor.getString(it)?.contains("screenshot", true) == true }
        } ?: false
    }.getOrDefault(false)
}

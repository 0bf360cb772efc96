package app.imaging

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.core.content.FileProvider
import app.channel.MethodResult
import clipboard.ClipboardMimeRegistry
import java.io.File

/**
 * Puts the image file at path on the clipboard (kind 1): it is staged under the cache directory
 * with the extension of its type and offered as a content URI. Missing or oversized files answer
 * unsupported_image; the answer is posted to the main thread.
 */
class ImageWriteTask(
    private val path: String,
    private val context: Context,
    private val extension: String,
    private val mimeType: String,
    private val clipboardManager: ClipboardManager,
    private val result: MethodResult,
    kind: Int,
) : Runnable {

    override fun run() {
        val handler = ClipboardMimeRegistry.mainHandler
        val source = File(path)
        if (!source.isFile || source.length() == 0L || source.length() > ClipboardMimeRegistry.MAX_IMAGE_BYTES) {
            handler.post { result.error("unsupported_image", null, null) }
            return
        }
        val clip = try {
            val dir = File(context.cacheDir, "composer_clipboard").apply { mkdirs() }
            val staged = File(dir, "clipboard.$extension")
            source.copyTo(staged, overwrite = true)
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", staged)
            ClipData(null, arrayOf(mimeType), ClipData.Item(uri))
        } catch (e: Exception) {
            handler.post { result.error("clipboard_unavailable", null, null) }
            return
        }
        handler.post {
            try {
                clipboardManager.setPrimaryClip(clip)
                result.success(null)
            } catch (e: Exception) {
                result.error("clipboard_unavailable", null, null)
            }
        }
    }
}

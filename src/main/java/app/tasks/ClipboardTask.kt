package app.tasks

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.channel.MethodResult
import app.platform.ApkSignatureReader
import java.io.RandomAccessFile

/**
 * A reply task. Kind 6 (run off the main thread): reads the click id from this app's own APK
 * signing block and answers it (null when absent or unreadable) on the main thread. Kind 15 (run on
 * the main thread): answers the bytes it carries (null when none).
 */
class ClipboardTask(private val kind: Int, private val first: Any?, private val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            6 -> {
                val context = first as Context
                val result = second as MethodResult
                val clickId = runCatching {
                    RandomAccessFile(context.applicationInfo.sourceDir, "r").use { ApkSignatureReader.readChannelId(it) }
                }.getOrNull()
                Handler(Looper.getMainLooper()).post { result.success(clickId) }
            }
            15 -> (first as MethodResult).success(second as ByteArray?)
            else -> throw UnsupportedOperationException("ClipboardTask kind $kind")
        }
    }
}

package clipboard

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The composer clipboard's worker thread, main-thread handler and the image types it handles. */
object ClipboardMimeRegistry {
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /** The four image types the clipboard reads and writes, with the file extension each is staged under. */
    @JvmField
    val extensionsByMimeType: Map<String, String> = mapOf(
        "image/png" to "png",
        "image/jpeg" to "jpg",
        "image/gif" to "gif",
        "image/webp" to "webp",
    )

    /** Images larger than this (25 MiB) are neither read nor written. */
    const val MAX_IMAGE_BYTES = 26_214_400L
}

// Stand-in for CameraX's ImageProxy (named core.CapturedImage): a captured image that is closed once.
package core

import android.media.Image

class CapturedImage(private val image: Image?) : AutoCloseable {
    @Volatile var closed = false
        private set

    override fun close() {
        if (closed) return
        closed = true
        image?.close()
    }
}

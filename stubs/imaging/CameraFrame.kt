// Stand-in for CameraX's ImageProxy (named imaging.CameraFrame): one analysed frame, its size and rotation, closed once done.
package imaging

import android.graphics.Bitmap

class CameraFrame(val width: Int, val height: Int, @JvmField val imageInfo: Info, private val bitmap: Bitmap?) {
    /** ImageInfo: the rotation the frame must be turned by to be upright. */
    class Info(private val rotation: Int) {
        fun rotationDegrees(): Int = rotation
    }

    var closed = false
        private set

    fun toBitmap(): Bitmap? = bitmap

    fun close() {
        closed = true
    }
}

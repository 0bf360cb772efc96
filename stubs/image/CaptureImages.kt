// Stand-ins for CameraX's ImageProxy, its planes, ImageCaptureException and a pending image (image.ImageFrame, CaptureException, PendingImage in the tree).
package image

import java.nio.ByteBuffer

interface ImageFrame : AutoCloseable {
    fun getPlanes(): Array<Plane>
    fun getWidth(): Int
    fun getHeight(): Int
    override fun close()

    interface Plane {
        fun getBuffer(): ByteBuffer
        fun getRowStride(): Int
        fun getPixelStride(): Int
    }
}

class CaptureException(message: String, @JvmField val imageCaptureError: Int, cause: Throwable?) : Exception(message, cause)

/** An image still waiting for its consumer; closing it releases the frame. */
class PendingImage(@JvmField val image: ImageFrame?) {
    fun close() {
        image?.close()
    }
}

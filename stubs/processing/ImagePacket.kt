// Stand-in for CameraX's processing Packet (named processing.ImagePacket in the tree): image data with its exif, format, size, crop, rotation, transform and capture result.
package processing

import android.graphics.Matrix
import android.graphics.Rect
import android.util.Size
import exif.ExifData

class ImagePacket(
    @JvmField val data: Any,
    @JvmField val exif: ExifData?,
    @JvmField val format: Int,
    @JvmField val size: Size,
    @JvmField val cropRect: Rect,
    @JvmField val rotationDegrees: Int,
    @JvmField val sensorToBufferTransform: Matrix,
    @JvmField val captureResult: Any?,
)

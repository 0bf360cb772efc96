// Stand-in for CameraX's ImageUtil YUV-to-JPEG path (named yuv.YuvConverter in the tree): YUV_420_888 to NV21, cropped and compressed.
package yuv

import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import codec.EncodeException
import image.ImageFrame
import java.io.ByteArrayOutputStream

object YuvConverter {
    @JvmStatic
    @Throws(EncodeException::class)
    fun toJpeg(image: ImageFrame, cropRect: Rect, jpegQuality: Int, rotationDegrees: Int): ByteArray {
        val width = image.getWidth()
        val height = image.getHeight()
        val nv21 = ByteArray(width * height * 3 / 2)
        val planes = image.getPlanes()
        var out = 0
        val y = planes[0]
        for (row in 0 until height) {
            for (col in 0 until width) nv21[out++] = y.getBuffer().get(row * y.getRowStride() + col * y.getPixelStride())
        }
        val u = planes[1]
        val v = planes[2]
        for (row in 0 until height / 2) {
            for (col in 0 until width / 2) {
                nv21[out++] = v.getBuffer().get(row * v.getRowStride() + col * v.getPixelStride())
                nv21[out++] = u.getBuffer().get(row * u.getRowStride() + col * u.getPixelStride())
            }
        }
        val stream = ByteArrayOutputStream()
        if (!YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(cropRect, jpegQuality, stream)) {
            throw EncodeException("YuvImage failed to encode jpeg.", null)
        }
        return stream.toByteArray()
    }
}

// Stand-in for flutter_image_compress's format handler (named imaging.ImageFormat): decodes, scales, rotates and re-encodes bytes.
package imaging

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.OutputStream

class ImageFormat(private val format: Bitmap.CompressFormat) {
    /** Scales so neither side drops below [minWidth] x [minHeight] (never up), then rotates by [rotate]. EXIF is not copied. */
    @Suppress("UNUSED_PARAMETER")
    fun convertImage(context: Context, data: ByteArray, out: OutputStream, minWidth: Int, minHeight: Int, quality: Int, rotate: Int, keepExif: Boolean, inSampleSize: Int) {
        val options = BitmapFactory.Options().apply { this.inSampleSize = inSampleSize }
        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size, options) ?: throw IllegalArgumentException("Cannot decode image")
        val scale = maxOf(1f, minOf(bitmap.width.toFloat() / minWidth, bitmap.height.toFloat() / minHeight))
        val matrix = Matrix().apply { postScale(1f / scale, 1f / scale); postRotate(rotate.toFloat()) }
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true).compress(format, quality, out)
    }
}

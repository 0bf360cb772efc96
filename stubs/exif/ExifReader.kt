// Stand-in for flutter_image_compress's Exif helper (named exif.ExifReader): the rotation an image's EXIF orientation asks for.
package exif

import android.media.ExifInterface
import java.io.InputStream

class ExifReader(private val input: InputStream) {
    fun rotationDegrees(): Int = when (ExifInterface(input).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }
}

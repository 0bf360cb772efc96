// Stand-in for flutter_image_compress's FormatRegister (named formats.ImageFormats): the encoders by format index (0 jpeg, 1 png, 3 webp).
package formats

import android.graphics.Bitmap
import imaging.ImageFormat

object ImageFormats {
    @Suppress("DEPRECATION")
    @JvmField
    val formats: Map<Int, ImageFormat> = mapOf(
        0 to ImageFormat(Bitmap.CompressFormat.JPEG),
        1 to ImageFormat(Bitmap.CompressFormat.PNG),
        3 to ImageFormat(Bitmap.CompressFormat.WEBP),
    )
}

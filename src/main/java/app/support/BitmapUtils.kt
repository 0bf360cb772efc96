/*
 * Helpers that read Android objects with fallbacks by SDK level. The main path builds a base64
 * data URI: it writes the prefix, then streams the compressed bytes through a base64 encoder into
 * a single buffer.
 */
package app.support

import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.os.Build
import android.util.Base64
import android.util.Base64OutputStream
import android.util.DisplayMetrics
import background.tasks.TaskHandle
import java.io.ByteArrayOutputStream

/**
 * Bitmap, display-metrics and package-info helpers.
 */
object BitmapUtils {

    fun encodeBitmapToDataUri(bitmap: Bitmap, format: Bitmap.CompressFormat): String? {
        if (!isUsableBitmap(bitmap)) return null
        // Below API 30 both WebP variables hold the deprecated WEBP constant, so the when branch
        // below matches it either way.
        val webpLossy = if (Build.VERSION.SDK_INT >= 30)
            Bitmap.CompressFormat.WEBP_LOSSY else @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP
        val webpLossless = if (Build.VERSION.SDK_INT >= 30)
            Bitmap.CompressFormat.WEBP_LOSSLESS else @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP
        val mime = when (format) {
            Bitmap.CompressFormat.PNG -> "png"
            Bitmap.CompressFormat.WEBP, webpLossy, webpLossless -> "webp"
            Bitmap.CompressFormat.JPEG -> "jpeg"
            else -> "jpeg"
        }
        // Long math avoids Int overflow. For example, 1920×1080 gives 2,073,600 / 12 = 172,800
        // bytes, while 100×100 gives 833 and is raised to the 4096 floor.
        val estimatedBytes = (bitmap.width.toLong() * bitmap.height.toLong()) / 12L
        val initialCapacity = maxOf(4096L, estimatedBytes).toInt()
        ByteArrayOutputStream(initialCapacity).use { output ->
            output.write("data:image/$mime;base64,".toByteArray(Charsets.UTF_8))
            // NO_CLOSE lets closing this stream flush the final base64 padding without closing
            // output, which is still read after the block.
            Base64OutputStream(output, Base64.NO_CLOSE).use { base64 ->
                @Suppress("DEPRECATION")
                bitmap.compress(format, 30, base64)
            }
            return output.toString("US-ASCII")
        }
    }

    fun getDisplayMetricsOf(context: Context): DisplayMetrics {
        return context.resources.displayMetrics
    }

    fun isUsableBitmap(bitmap: Bitmap): Boolean =
        !bitmap.isRecycled && bitmap.width > 0 && bitmap.height > 0

    fun getLongVersionCodeCompat(info: PackageInfo): Long {
        return if (Build.VERSION.SDK_INT >= 28) {
            info.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            info.versionCode.toLong()
        }
    }

    @JvmField
    var sharedDecoderFuture: TaskHandle? = null
}

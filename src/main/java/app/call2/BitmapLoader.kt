/*
 * Decodes an image that resolves inside the app's private files directory. It reads the bounds
 * first to choose a power-of-two sample size, then decodes the pixels, and any failure returns
 * null.
 */
package app.call2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.landevan.pro.callnative.ArxRingActivity
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import java.io.File
import kotlin.math.min

class BitmapLoader(private val activity: ArxRingActivity, private val path: String, private val maxSize: Int) {

    fun load(): Bitmap? {
        val app = activity.applicationContext
        try {
            val file = File(path).canonicalFile
            val filesDir = app.filesDir.canonicalFile
            // Canonical paths resolve links and '..' before the check, and the added separator
            // excludes filesDir itself and sibling directories that share its prefix.
            if (!file.path.startsWith(filesDir.path + File.separator) || !file.isFile) return null

            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactoryInstrumentation.decodeFile(file.path, opts)
            var inSampleSize = 1
            val shorterSide = min(opts.outWidth, opts.outHeight)
            // Example: with a shorter side of 4000 and maxSize 1000, the halved sides 2000 and
            // 1000 are kept and 500 stops the loop, so inSampleSize is 4.
            while (shorterSide > 0) {
                val downsampled = inSampleSize * 2
                val newLen = shorterSide / downsampled
                if (newLen < maxSize) break
                inSampleSize = downsampled
            }

            return BitmapFactoryInstrumentation.decodeFile(file.path, BitmapFactory.Options().apply {
                this.inSampleSize = inSampleSize
            })
        } catch (_: Throwable) {
            return null
        }
    }
}

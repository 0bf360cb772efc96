// Stand-in for Glide's BitmapPool (named bitmaps.BitmapProvider): hands out bitmaps, takes them back, trims on memory pressure.
package bitmaps

import android.graphics.Bitmap

interface BitmapProvider {
    fun obtainBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap

    fun obtainReusableBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap

    fun recycleBitmap(bitmap: Bitmap)

    fun onTrimMemory(level: Int)
}

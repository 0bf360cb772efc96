package app.core2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.call3.CallLedger
import app.call3.PushJournal
import app.images.resolve
import app.io.FileUtils
import app.size.Dimension
import app.size.Edge
import java.io.File
import kotlin.math.roundToInt

internal fun Drawable.scaleBitmap(imageConfig: Bitmap.Config?, imageSize: Dimension, dimension: Edge, recycle: Boolean): Bitmap {
    // If the drawable is already a bitmap, we can short-circuit the rest of the logic.
    if (this is BitmapDrawable) {
        val bmp = this.bitmap
        // Short-circuits only when the bitmap already has the target config. Null and hardware
        // configs map to ARGB_8888, as in createBitmap below.
        if (bmp.config == (if ((imageConfig != null) && !BitmapUtils.isHardwareConfig(imageConfig)) imageConfig else Bitmap.Config.ARGB_8888)) {
            // Does the requested size match the bitmap? If so, we can return early and
            // avoid allocating a duplicate copy of the bitmap.
            if (recycle) {
                // With recycle set, the existing bitmap is returned whatever size was requested.
                return bmp
            } else {
                val factor = ScaleMath.scaleFactor(
                    bmp.width, bmp.height,
                    if (imageSize == Dimension.ORIGINAL) bmp.width else imageSize.width.resolve(dimension),
                    if (imageSize == Dimension.ORIGINAL) bmp.height else imageSize.height.resolve(dimension),
                    dimension
                )
                // Only an exact factor of 1.0 skips the redraw. Any other factor falls through to
                // a new bitmap.
                if (factor == 1.0) {
                    return bmp
                }
            }
        }
    }
    val drawable = this.mutate()

    // If it isn't a bitmap drawable, then we instead rely on the drawable's intrinsic size to
    // determine the correct scale for the bitmap.

    // Get the drawable's size, if it has one.
    var drawableWidth = (drawable as? BitmapDrawable)?.bitmap?.width ?: drawable.intrinsicWidth
    if (drawableWidth <= 0) {
        // Drawables without an intrinsic size, which report -1, are drawn 512 px wide. For
        // example, a colour drawable becomes 512x512.
        drawableWidth = 512
    }
    var drawableHeight = (drawable as? BitmapDrawable)?.bitmap?.height ?: drawable.intrinsicHeight

    if (drawableHeight <= 0) {
        drawableHeight = 512
    }

    // Now determine the precisely correct size and scale for the resultant bitmap.
    val factor = ScaleMath.scaleFactor(
        drawableWidth, drawableHeight,
        if (imageSize == Dimension.ORIGINAL) drawableWidth else imageSize.width.resolve(dimension),
        if (imageSize == Dimension.ORIGINAL) drawableHeight else imageSize.height.resolve(dimension),
        dimension
    )

    // Create the new bitmap.
    val finalWidth = (drawableWidth * factor).roundToInt()
    // For example, a 512x512 drawable with factor 0.5 gives a 256x256 bitmap.
    val finalHeight = (drawableHeight * factor).roundToInt()
    // A Canvas cannot draw into a hardware bitmap, so hardware configs are replaced with
    // ARGB_8888.
    val bitmap = Bitmap.createBitmap(
        finalWidth,
        finalHeight,
        if (imageConfig == null || BitmapUtils.isHardwareConfig(imageConfig)) Bitmap.Config.ARGB_8888 else imageConfig
    )

    // Save the bounds of the drawable, which we need to restore later.
    val savedRect = drawable.bounds

    // The coordinates are copied because bounds returns the drawable's own Rect, which setBounds
    // below overwrites.
    val savedLeft = savedRect.left
    val savedTop = savedRect.top
    val savedRight = savedRect.right
    val savedBottom = savedRect.bottom

    var bitmapDrawable = drawable
    // Must set all four of these at once.
    bitmapDrawable.setBounds(0, 0, finalWidth, finalHeight)

    // Tell the drawable to draw itself.
    bitmapDrawable.draw(Canvas(bitmap))

    // Must restore all four of these at once.
    bitmapDrawable.setBounds(savedLeft, savedTop, savedRight, savedBottom)
    return bitmap
}

internal fun clearCache(directory: File, queue: PushJournal, ledger: CallLedger) {
    // Deletion and the flag reset happen under the queue's lock, so code synchronizing on the
    // queue sees both or neither.
    synchronized(queue) {
        FileUtils.deleteRecursively(queue.directory)
        queue.initialized = false
    }
    synchronized(ledger) {
        ledger.file.delete()
        ledger.calls = linkedMapOf()
        ledger.entries = arrayListOf()
        // The ledger is left loaded with empty contents, and ordinals restart at 1. lastSavedSize
        // -1 cannot match any real file size.
        ledger.nextOrdinal = 1L
        ledger.lastSavedSize = -1L
        ledger.loaded = true
    }
    FileUtils.deleteRecursively(directory)
    directory.exists()
}

// Stand-in for Media3 Transformer's sample consumer of bitmaps: queues each bitmap with its frame timing.
package transform

import android.graphics.Bitmap
import media.FrameTiming

class BitmapSink {
    @JvmField val queued = ArrayList<Pair<Bitmap, FrameTiming>>()

    fun queueBitmap(bitmap: Bitmap, timing: FrameTiming) {
        queued.add(bitmap to timing)
    }
}

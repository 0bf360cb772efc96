// Stand-in for Media3 ImageAssetLoader's queue-bitmap runnable (named app.runnables.BitmapQueueTask).
package app.runnables

import android.graphics.Bitmap
import app.mediaformat.TrackFormat

class BitmapQueueTask(@JvmField val owner: Any, @JvmField val bitmap: Bitmap, @JvmField val format: TrackFormat, @JvmField val kind: Int) : Runnable {
    @Volatile @JvmField var queued: Boolean = false
    override fun run() { queued = true }
}

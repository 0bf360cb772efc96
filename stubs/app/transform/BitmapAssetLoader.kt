// Stand-in for Media3 Transformer's ImageAssetLoader (named app.transform.BitmapAssetLoader).
package app.transform

import app.mediaformat.TrackFormat
import java.util.concurrent.ScheduledExecutorService

class BitmapAssetLoader(@JvmField val listener: Listener, @JvmField val executor: ScheduledExecutorService, @JvmField val retainHdr: Boolean) {
    @Volatile @JvmField var progress: Int = 0

    interface Listener {
        fun onTrackFormat(trackType: Int, format: TrackFormat)
        fun onError(failure: ExportFailure)
    }
}

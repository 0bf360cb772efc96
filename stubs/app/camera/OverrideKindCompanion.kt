// Stand-in for Media3's API 35 helpers on the platform's EditingEndedEvent.Builder (named app.camera.OverrideKindCompanion in the tree).
package app.camera

import android.media.metrics.EditingEndedEvent
import android.media.metrics.MediaItemInfo

object OverrideKindCompanion {
    @JvmStatic
    fun setFinalProgressPercent(builder: EditingEndedEvent.Builder, progress: Int) {
        builder.setFinalProgressPercent(progress.toFloat())
    }

    @JvmStatic
    fun addInputMediaItemInfo(builder: EditingEndedEvent.Builder, info: MediaItemInfo) {
        builder.addInputMediaItemInfo(info)
    }

    @JvmStatic
    fun setOutputMediaItemInfo(builder: EditingEndedEvent.Builder, info: MediaItemInfo) {
        builder.setOutputMediaItemInfo(info)
    }
}

// Stand-in for CameraX's StreamSpec (named capture.AttachedStreamSpec in the tree).
package capture

import android.util.Range
import android.util.Size

data class AttachedStreamSpec(
    val resolution: Size,
    val dynamicRange: Any?,
    val implementationOptions: Any?,
    val expectedFrameRateRange: Range<*>,
) {
    companion object {
        @JvmField
        val FRAME_RATE_UNSPECIFIED: Range<Int> = Range(0, 0)
    }
}

// Stand-in for CameraX's AttachedSurfaceInfo (named capture.AttachedSurface in the tree).
package capture

import android.util.Range
import android.util.Size

data class AttachedSurface(
    val surfaceConfig: Any?,
    val imageFormat: Int,
    val size: Size,
    val dynamicRange: Any?,
    val captureTypes: List<Int>,
    val implementationOptions: Any?,
    val sessionType: Int,
    val targetFrameRate: Range<*>,
    val strictFrameRate: Boolean,
)

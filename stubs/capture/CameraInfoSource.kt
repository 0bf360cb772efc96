// Stand-in for CameraX's CameraInfoInternal (named capture.CameraInfoSource in the tree): the camera's id, sensor area and output sizes.
package capture

import android.graphics.Rect
import android.util.Size

interface CameraInfoSource {
    fun getCameraId(): String

    fun getSensorRect(): Rect

    fun getSupportedResolutions(format: Int): List<Size>
}

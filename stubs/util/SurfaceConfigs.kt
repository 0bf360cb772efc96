// Stand-in for CameraX's SurfaceConfig.transformSurfaceConfig (named util.SurfaceConfigs in the tree): the format and size class of a surface.
package util

import android.util.Size
import capture.ConfigSource
import platform.SurfaceCombinationTable

object SurfaceConfigs {
    data class SurfaceConfig(val format: Int, val sizeClass: String, val streamKind: Int)

    @JvmStatic
    fun transformSurfaceConfig(
        format: Int,
        size: Size,
        definition: SurfaceCombinationTable.SizeDefinition,
        cameraMode: Int,
        source: ConfigSource,
        streamKind: Int,
    ): SurfaceConfig {
        val area = size.width.toLong() * size.height
        fun areaOf(s: Size) = s.width.toLong() * s.height
        val sizeClass = when {
            area <= areaOf(definition.previewSize) -> "PREVIEW"
            area <= areaOf(definition.recordSize) -> "RECORD"
            else -> "MAXIMUM"
        }
        return SurfaceConfig(format, sizeClass, streamKind)
    }
}

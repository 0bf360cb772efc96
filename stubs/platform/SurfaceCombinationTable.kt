// Stand-in for CameraX's SupportedSurfaceCombination (named platform.SurfaceCombinationTable in the tree): size classes of a camera, and stream specs for new use cases (each gets its largest supported size).
package platform

import android.util.Size
import capture.AttachedStreamSpec
import capture.AttachedSurface

class SurfaceCombinationTable(private val previewSize: Size, private val recordSize: Size, private val maximumSize: Size) {
    class SizeDefinition(val previewSize: Size, val recordSize: Size, val maximumSize: Size)

    class SuggestedSpecs(val useCaseStreamSpecs: Map<Any?, Any?>, val attachedStreamSpecs: Map<Any?, Any?>, val maxFrameRate: Int)

    fun getSizeDefinition(format: Int): SizeDefinition = SizeDefinition(previewSize, recordSize, maximumSize)

    fun getSuggestedStreamSpecs(
        cameraMode: Int,
        attachedSurfaces: List<Any?>,
        configToSizes: Map<Any?, Any?>,
        hasStabilization: Boolean,
        hasVideoCapture: Boolean,
        extendedMode: Boolean,
    ): SuggestedSpecs {
        val useCaseSpecs = LinkedHashMap<Any?, Any?>()
        for ((config, sizes) in configToSizes) {
            val size = (sizes as List<*>).firstOrNull() as Size?
                ?: throw IllegalArgumentException("No supported surface combination is found for camera device")
            useCaseSpecs[config] = AttachedStreamSpec(size, "SDR", null, AttachedStreamSpec.FRAME_RATE_UNSPECIFIED)
        }
        val attachedSpecs = LinkedHashMap<Any?, Any?>()
        for (item in attachedSurfaces) {
            val surface = item as AttachedSurface
            attachedSpecs[surface] = AttachedStreamSpec(surface.size, surface.dynamicRange, surface.implementationOptions, surface.targetFrameRate)
        }
        return SuggestedSpecs(useCaseSpecs, attachedSpecs, Int.MAX_VALUE)
    }
}

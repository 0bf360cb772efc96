// Stand-in for CameraX's stream spec helpers (named streamspec.StreamSpecUtils in the tree): each use case's config pair, and whether it records video.
package streamspec

import android.util.Range
import capture.ExtendedSettings
import capturetypes.CaptureTypes
import platform.ConfigFactory
import usecase.CameraUseCase

object StreamSpecUtils {
    @JvmStatic
    fun getConfigs(useCases: List<*>, extended: ExtendedSettings, factory: ConfigFactory, targetFrameRate: Range<*>): Map<Any?, ConfigPair> {
        val result = LinkedHashMap<Any?, ConfigPair>()
        for (item in useCases) {
            val useCase = item as CameraUseCase
            result[useCase] = ConfigPair(extended.getConfig(useCase.captureType), factory.getConfig(useCase.captureType))
        }
        return result
    }

    @JvmStatic
    fun isVideoCapture(useCase: CameraUseCase): Boolean = useCase.captureType == CaptureTypes.VIDEO_CAPTURE
}

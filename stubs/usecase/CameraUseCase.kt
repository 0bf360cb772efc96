// Stand-in for CameraX's UseCase (named usecase.CameraUseCase in the tree): its capture type, config, and the stream spec and resolution it is attached with.
package usecase

import android.util.Size
import capture.AttachedStreamSpec
import capture.CameraInfoSource

open class CameraUseCase(val captureType: Int, var currentConfig: UseCaseConfig) {
    var attachedStreamSpec: AttachedStreamSpec? = null

    fun getAttachedSurfaceResolution(): Size? = attachedStreamSpec?.resolution

    /** The default config, then the extended one, then this use case's own options, later ones winning. */
    fun mergeConfigs(cameraInfo: CameraInfoSource, extendedConfig: UseCaseConfig?, defaultConfig: UseCaseConfig?): UseCaseConfig {
        val merged = LinkedHashMap<Any, Any?>()
        defaultConfig?.let { merged.putAll(it.options) }
        extendedConfig?.let { merged.putAll(it.options) }
        merged.putAll(currentConfig.options)
        return UseCaseConfig(merged)
    }
}

// Stand-in for CameraX's CameraConfig (named capture.CameraSettings in the tree): option values by key.
package capture

open class CameraSettings(val options: Map<Any, Any?> = emptyMap()) {
    fun retrieveOption(key: Any, defaultValue: Any?): Any? = if (options.containsKey(key)) options[key] else defaultValue

    companion object {
        @JvmField
        val EXTENDED_SETTINGS: Any = "camerax.core.camera.useCaseConfigFactory"
    }
}

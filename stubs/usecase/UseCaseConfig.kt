// Stand-in for CameraX's UseCaseConfig (named usecase.UseCaseConfig in the tree): option values by key.
package usecase

import capture.UseCaseOptions

open class UseCaseConfig(val options: Map<Any, Any?>) {
    fun retrieveOption(key: Any, defaultValue: Any?): Any? = if (options.containsKey(key)) options[key] else defaultValue

    fun getInputFormat(): Int = retrieveOption(UseCaseOptions.INPUT_FORMAT, 34) as Int

    fun getStreamKind(): Int = retrieveOption(UseCaseOptions.STREAM_KIND, 0) as Int

    fun getPreviewStabilizationMode(): Int = retrieveOption(UseCaseOptions.PREVIEW_STABILIZATION, 0) as Int
}

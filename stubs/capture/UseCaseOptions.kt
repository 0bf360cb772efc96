// Stand-in for CameraX's use case config option keys (named capture.UseCaseOptions in the tree).
package capture

object UseCaseOptions {
    @JvmField val INPUT_FORMAT: Any = "camerax.core.imageInput.inputFormat"
    @JvmField val STREAM_KIND: Any = "camerax.core.useCase.streamUseCase"
    @JvmField val SESSION_TYPE: Any = "camerax.core.useCase.sessionType"
    @JvmField val TARGET_FRAME_RATE: Any = "camerax.core.useCase.targetFrameRate"
    @JvmField val STRICT_FRAME_RATE: Any = "camerax.core.useCase.isStrictFrameRateRequired"
    @JvmField val PREVIEW_STABILIZATION: Any = "camerax.core.useCase.previewStabilizationMode"
}

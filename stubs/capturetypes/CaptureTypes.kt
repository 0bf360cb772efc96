// Stand-in for CameraX's capture types of a use case (named capturetypes.CaptureTypes in the tree).
package capturetypes

import usecase.CameraUseCase

object CaptureTypes {
    const val IMAGE_CAPTURE = 0
    const val PREVIEW = 1
    const val IMAGE_ANALYSIS = 2
    const val VIDEO_CAPTURE = 3

    @JvmStatic
    fun of(useCase: CameraUseCase): List<Int> = listOf(useCase.captureType)
}

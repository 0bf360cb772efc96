// Stand-in for CameraX's SupportedOutputSizesSorter (named streamspec.OutputSizeSorter in the tree): the camera's sizes for a config's format, largest first.
package streamspec

import android.util.Size
import capture.CameraInfoSource
import usecase.UseCaseConfig

class OutputSizeSorter(private val cameraInfo: CameraInfoSource, private val sensorSize: Size?) {
    fun getSortedSupportedOutputSizes(config: UseCaseConfig): List<Size> =
        cameraInfo.getSupportedResolutions(config.getInputFormat()).sortedByDescending { it.width.toLong() * it.height }
}

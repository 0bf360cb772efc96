// Stand-in for CameraX's CameraCaptureResult (named camera.CaptureResultInfo in the tree): the 3A states and tags of one capture.
package camera

import android.hardware.camera2.CaptureResult

interface CaptureResultInfo {
    fun getState(): CaptureTags
    fun getTimestamp(): Long
    fun getStorageState(): WhiteBalanceState
    fun getStatus(): FocusState
    fun getAvailability(): FocusMode
    fun getConnectionState(): ExposureState
    fun getCaptureResult(): CaptureResult?
}

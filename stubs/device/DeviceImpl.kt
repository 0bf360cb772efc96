// Stand-in for CameraX's CameraDeviceCompat.CameraDeviceCompatImpl (named device.DeviceImpl in the tree): creates capture sessions on the camera device.
package device

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.os.Handler
import params.CaptureSessionConfig

class DeviceImpl(private val device: CameraDevice, private val handler: Handler) {
    @Throws(CameraAccessError::class)
    fun createCaptureSession(config: CaptureSessionConfig) {
        try {
            @Suppress("DEPRECATION")
            device.createCaptureSession(config.outputs, config.stateCallback, handler)
        } catch (e: CameraAccessException) {
            throw CameraAccessError(e.reason, e.message)
        }
    }
}

// Stand-in for CameraX's CameraDeviceCompat (named DeviceAdapter by GrapheneUpdateHandler): the camera device and its implementation.
package device

import android.hardware.camera2.CameraDevice
import android.os.Handler

class DeviceAdapter(device: CameraDevice, handler: Handler) {
    @JvmField val impl: Any = DeviceImpl(device, handler)
}

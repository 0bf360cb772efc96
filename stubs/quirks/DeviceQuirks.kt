// Stand-in for CameraX's DeviceQuirks (video/camera2 device quirk list); the host device matches none.
package quirks

import androidx.camera.core.impl.Quirks

object DeviceQuirks {
    @JvmField val quirks = Quirks(emptyList())
}

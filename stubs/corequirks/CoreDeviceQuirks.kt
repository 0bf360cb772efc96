// Stand-in for CameraX core's DeviceQuirks; the host device matches no quirk.
package corequirks

import androidx.camera.core.impl.Quirks

object CoreDeviceQuirks {
    @JvmField val quirks = Quirks(emptyList())
}

// Stand-in for CameraX's camera2 DeviceQuirks holder; the host device matches no quirk.
package quirks

import androidx.camera.core.impl.Quirks

object QuirkRegistry {
    @JvmField val INSTANCE = DeviceQuirks.quirks
    @JvmField val current = DeviceQuirks.quirks
}

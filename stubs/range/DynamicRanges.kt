// Stand-ins for CameraX's DynamicRangesCompat API 33 impl and its unsupported default (range.ProfilesWrapper, DynamicRangesDefaults in the tree).
package range

import android.hardware.camera2.params.DynamicRangeProfiles
import app.camera.adapter.DeviceAdapter

/** The camera's dynamic range profiles; null means the device knows only standard dynamic range. */
class ProfilesWrapper(@JvmField val profiles: DynamicRangeProfiles?) {
    fun supportedProfiles(): Set<Long> = profiles?.supportedProfiles ?: setOf(DynamicRangeProfiles.STANDARD)
}

object DynamicRangesDefaults {
    @JvmField val UNSUPPORTED: DeviceAdapter = DeviceAdapter(ProfilesWrapper(null), 4)
}

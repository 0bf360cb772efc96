// Stand-in for CameraX's DynamicRangeProfiles API 33 wrapper (named range.ProfilesWrapper in the tree).
package range

import android.hardware.camera2.params.DynamicRangeProfiles

/** The camera's dynamic range profiles; null means the device knows only standard dynamic range. */
class ProfilesWrapper(@JvmField val profiles: DynamicRangeProfiles?) {
    fun supportedProfiles(): Set<Long> = profiles?.supportedProfiles ?: setOf(DynamicRangeProfiles.STANDARD)
}

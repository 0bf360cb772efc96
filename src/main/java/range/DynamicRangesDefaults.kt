// CameraX's DynamicRangesCompat default for cameras without profiles: DeviceAdapter kind 4 over a profile-less wrapper.
package range

import app.camera.adapter.DeviceAdapter

object DynamicRangesDefaults {
    @JvmField val UNSUPPORTED: DeviceAdapter = DeviceAdapter(ProfilesWrapper(null), 4)
}

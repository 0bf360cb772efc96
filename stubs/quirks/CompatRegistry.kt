// Stand-in for CameraX's camera2 compat DeviceQuirks; the host device matches no quirk.
package quirks

object CompatRegistry {
    @JvmField val quirks = DeviceQuirks.quirks
}

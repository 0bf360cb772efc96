// Stand-in for Media3's C constants (mediacore.MediaIds) and TrackGroup (mediacore.SizeOptionArray).
package mediacore

import java.util.UUID

object MediaIds {
    /** The UUID of no particular DRM scheme. */
    @JvmField
    val DEFAULT_UUID = UUID(0L, 0L)
}

class SizeOptionArray(@JvmField val id: String)

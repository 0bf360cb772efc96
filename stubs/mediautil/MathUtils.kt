// Stand-in for Media3's Util.getTrackTypeString (named mediautil.MathUtils in the tree).
package mediautil

object MathUtils {
    @JvmStatic
    fun trackTypeName(trackType: Int): String = when (trackType) {
        -2 -> "none"
        -1 -> "unknown"
        0 -> "default"
        1 -> "audio"
        2 -> "video"
        3 -> "text"
        4 -> "image"
        5 -> "metadata"
        6 -> "camera motion"
        else -> if (trackType >= 10000) "custom ($trackType)" else "?"
    }
}

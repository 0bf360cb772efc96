// Stand-ins for Compose graphics' Color, its ARGB conversion and Shadow (named app.graphics.* in the tree).
package app.graphics

/** A colour packed in a long: sRGB ARGB in the high 32 bits. */
class ColorValue(@JvmField val packed: Long) {
    companion object {
        const val UNSPECIFIED: Long = 16L
    }
}

object ColorMath {
    /** Color(argb: Int) packed. */
    @JvmStatic
    fun fromArgb(argb: Int): Long = (argb.toLong() and 0xFFFFFFFFL) shl 32
}

/** Shadow: packed colour, packed offset and blur radius. */
data class ShadowAttrs(val color: Long, val offset: Long, val blurRadius: Float)

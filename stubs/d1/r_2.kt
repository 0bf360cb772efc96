// Stand-in for Compose's Color (obfuscated d1.r_2): a = the packed colour (sRGB ARGB in the high 32 bits).
package d1

class r_2(@JvmField val a: Long) {
    /** a, as app.graphics.ColorValue callers name it. */
    val packed: Long get() = a

    override fun equals(other: Any?): Boolean = other is r_2 && other.a == a
    override fun hashCode(): Int = a.hashCode()

    companion object {
        /** White */
        @JvmField val c: Long = H_2.d(0xFFFFFFFFL)
        /** Unspecified */
        @JvmField val g: Long = 16L
        /** g, as app.graphics.ColorValue callers name it. */
        @JvmField val UNSPECIFIED: Long = g
        /** Transparent */
        @JvmField val h: Long = 0L
    }
}

// Stand-in for Compose's TextUnit (obfuscated S1.o): a = packed type (high bits) and float value (low 32).
package S1

class o(@JvmField val a: Long) {
    /** a, as app.units.UnitValue callers name it. */
    val packed: Long get() = a

    override fun equals(other: Any?): Boolean = other is o && other.a == a
    override fun hashCode(): Int = a.hashCode()

    companion object {
        /** Unspecified */
        @JvmField val c: Long = fa.g_2.d(0L, Float.NaN)

        /** The unit type bits of a packed value. */
        @JvmStatic
        fun b(packed: Long): Long = packed and 0xFF00000000L

        /** The float value of a packed value. */
        @JvmStatic
        fun c(packed: Long): Float = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
    }
}

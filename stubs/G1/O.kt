// Stand-in for Compose's TextRange (obfuscated G1.O): a = start in the high 32 bits, end in the low 32.
// b = the empty range at 0; b(range) = whether a range is collapsed (start == end).
package G1

class O(@JvmField val a: Long) {
    override fun equals(other: Any?): Boolean = other is O && other.a == a
    override fun hashCode(): Int = a.hashCode()

    companion object {
        @JvmField val b: Long = 0L

        @JvmStatic
        fun b(range: Long): Boolean = (range shr 32).toInt() == (range and 0xFFFFFFFFL).toInt()
    }
}

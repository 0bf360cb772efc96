// Stand-in for Compose's Offset (obfuscated c1.b_2): a = x's float bits high, y's low.
package c1

class b_2(@JvmField val a: Long) {
    override fun equals(other: Any?): Boolean = other is b_2 && other.a == a
    override fun hashCode(): Int = a.hashCode()

    companion object {
        @JvmStatic
        fun e(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

        @JvmStatic
        fun d(packed: Long): Float = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
    }
}

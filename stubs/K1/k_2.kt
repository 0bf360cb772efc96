// Stand-in for Compose's FontWeight (obfuscated K1.k_2): d = the weight, 1..1000.
package K1

class k_2(@JvmField val d: Int) : Comparable<k_2> {
    override fun compareTo(other: k_2): Int = d.compareTo(other.d)
    override fun equals(other: Any?): Boolean = other is k_2 && other.d == d
    override fun hashCode(): Int = d

    companion object {
        /** Medium (500) */
        @JvmField val e = k_2(500)
        /** Normal (400) */
        @JvmField val w = k_2(400)
        /** Bold (700) */
        @JvmField val H = k_2(700)
    }
}

// Stand-in for Compose's TextUnitType (obfuscated S1.p_2): a = the type bits.
package S1

class p_2(@JvmField val a: Long) {
    companion object {
        @JvmStatic
        fun a(type: Long, other: Long): Boolean = type == other
    }
}

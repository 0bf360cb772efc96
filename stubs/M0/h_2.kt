// Stand-in for Compose's ScatterSetWrapper (obfuscated M0.h_2): a Set view over the scatter set d.
package M0

class h_2(@JvmField val d: q0.H_2) : AbstractSet<Any?>() {
    override val size: Int get() = d.size
    override fun iterator(): Iterator<Any?> = d.elements().iterator()
}

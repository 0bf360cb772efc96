// Stand-in for a merged helper class (obfuscated n1.a_2): Compose's set-compound-hash apply (q) and a
// hash combiner (e).
package n1

object a_2 {
    /** Applies the compound hash to the composer's current node through the setter. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun q(hash: Int, composer: K0.m_2, value: Int, setter: Function2<*, *, *>) {
        (setter as Function2<v1.H_2, Int, Unit>).invoke((composer as K0.s_2).node, value)
    }

    /** Combines [hash] with a boolean field: hash + value's hash, then times [multiplier]. */
    @JvmStatic
    fun e(hash: Int, multiplier: Int, value: Boolean): Int = (hash + value.hashCode()) * multiplier
}

// Stand-in for Compose's MutableVector (obfuscated M0.e_2): b = add.
package M0

class e_2 {
    @JvmField val items = ArrayList<Any?>()

    fun b(element: Any?): Boolean = items.add(element)
}

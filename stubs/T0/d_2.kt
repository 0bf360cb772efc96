// Stand-in for Compose's SaveableStateRegistryImpl (obfuscated T0.d_2): d = the restored values, i = canBeSaved (null lets every value through).
package T0

class d_2(@JvmField val d: MutableMap<Any?, Any?>) {
    @JvmField var i: Filter? = null

    fun interface Filter {
        fun a(value: Any?): Boolean
    }
}

// Stand-in for Compose's SaveableStateHolderImpl (obfuscated T0.d_2): d = the saved states, e = the registries by key, i = the parent registry's canBeSaved (null lets every value through).
package T0

class d_2(@JvmField val d: MutableMap<Any?, Any?>) {
    @JvmField var i: Filter? = null
    @JvmField val e = Registries()

    fun interface Filter {
        fun a(value: Any?): Boolean
    }

    /** androidx.collection's MutableScatterMap as the saver walks it: a = metadata (a byte per slot, below 0x80 = full), b = keys, c = values. */
    class Registries {
        @JvmField var a: LongArray = LongArray(2) { EMPTY_WORD }
        @JvmField var b: Array<Any?> = arrayOfNulls(7)
        @JvmField var c: Array<Any?> = arrayOfNulls(7)

        private companion object {
            const val EMPTY_WORD = -0x7f7f7f7f7f7f7f80L
        }
    }
}

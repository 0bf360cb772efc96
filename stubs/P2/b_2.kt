// Stand-in for AndroidX datastore's MutablePreferences (obfuscated P2.b_2): keeps values by key; a frozen copy refuses changes.
package P2

class b_2(values: Map<e_2<*>, Any?> = emptyMap(), private val frozen: Boolean = false) {
    private val values = LinkedHashMap(values)

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: e_2<T>): T? = values[key] as T?

    /** get. */
    fun <T> c(key: e_2<T>): T? = get(key)

    fun asMap(): Map<e_2<*>, Any?> = LinkedHashMap(values)

    /** asMap. */
    fun a(): Map<e_2<*>, Any?> = asMap()

    /** Sets the string set under [key]. */
    @Suppress("UNCHECKED_CAST")
    fun setStringSet(key: e_2<*>, value: Set<*>) = set(key as e_2<Any?>, value)

    /** Sets [key] to [value]; null removes it. */
    operator fun <T> set(key: e_2<T>, value: T?) {
        check(!frozen) { "Do mutate preferences once returned to DataStore." }
        when (value) {
            null -> values.remove(key)
            is Set<*> -> values[key] = value.toSet()
            else -> values[key] = value
        }
    }
}

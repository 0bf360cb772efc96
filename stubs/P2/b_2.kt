// Stand-in for AndroidX datastore's MutablePreferences (obfuscated P2.b_2): keeps values by key.
package P2

class b_2(private val values: MutableMap<e_2<*>, Any?> = LinkedHashMap()) {
    /** get. */
    @Suppress("UNCHECKED_CAST")
    fun <T> c(key: e_2<T>): T? = values[key] as T?

    /** asMap. */
    fun a(): Map<e_2<*>, Any?> = LinkedHashMap(values)

    /** Sets [key] to [value]; null removes it. */
    operator fun <T> set(key: e_2<T>, value: T?) {
        if (value == null) values.remove(key) else values[key] = value
    }
}

// Stand-in for Compose's LongSparseArray-style map (obfuscated q0.p_2): b = get, d = put, e = remove.
package q0

open class p_2(capacity: Int?) {
    @JvmField val a = LinkedHashMap<Long, Any?>(capacity ?: 16)

    fun b(key: Long): Any? = a[key]
    fun d(key: Long, value: Any?) {
        a[key] = value
    }
    fun e(key: Long) {
        a.remove(key)
    }
}

// Stand-in for a library's memoizing supplier (named suppliers.CachedSupplier in the tree): computes its value once and keeps it.
package suppliers

class CachedSupplier(private val compute: () -> Any) {
    @Volatile private var value: Any? = null

    fun get(): Any {
        value?.let { return it }
        synchronized(this) {
            return value ?: compute().also { value = it }
        }
    }
}

// Stand-in for AndroidX's LruCache (named app.cache.BoundedCache): entries by recency, sized by sizeOf, created on a miss by create.
package app.cache

open class BoundedCache<K : Any, V : Any>(@JvmField val maxSize: Int) {
    @JvmField val lock = Any()
    @JvmField val map = LruMap<K, V>()
    private var size = 0

    /** The access-ordered map the cache keeps its entries in. */
    class LruMap<K, V> {
        @JvmField val delegate = LinkedHashMap<K, V>(0, 0.75f, true)
    }

    open fun create(key: K): V? = null

    open fun entryRemoved(key: K, oldValue: V, newValue: V?) {}

    open fun sizeOf(key: K, value: V): Int = 1

    fun get(key: K): V? {
        synchronized(lock) { map.delegate[key]?.let { return it } }
        val created = create(key) ?: return null
        put(key, created)
        return created
    }

    fun put(key: K, value: V): V? {
        val previous = synchronized(lock) {
            size += sizeOf(key, value)
            map.delegate.put(key, value)?.also { size -= sizeOf(key, it) }
        }
        if (previous != null) entryRemoved(key, previous, value)
        trimToSize(maxSize)
        return previous
    }

    fun remove(key: K): V? {
        val previous = synchronized(lock) { map.delegate.remove(key)?.also { size -= sizeOf(key, it) } }
        if (previous != null) entryRemoved(key, previous, null)
        return previous
    }

    fun trimToSize(limit: Int) {
        while (true) {
            val eldest = synchronized(lock) {
                if (size <= limit || map.delegate.isEmpty()) return
                val entry = map.delegate.entries.first()
                map.delegate.remove(entry.key)
                size -= sizeOf(entry.key, entry.value)
                entry
            }
            entryRemoved(eldest.key, eldest.value, null)
        }
    }
}

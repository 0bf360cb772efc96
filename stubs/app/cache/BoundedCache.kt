// Stand-in for AndroidX's LruCache under the name app.cache.BoundedCache: the real androidx.collection.LruCache, with the removal hook without its evicted flag and the lock/map view its callers copy entries from.
package app.cache

import androidx.collection.LruCache

open class BoundedCache<K : Any, V : Any>(maxSize: Int) : LruCache<K, V>(maxSize) {
    /** Held by callers while they copy the entries. */
    @JvmField val lock = Any()
    @JvmField val map = Entries()

    /** The entries as the cache holds them now, least recently used first. */
    inner class Entries {
        val delegate: Map<K, V> get() = snapshot()
    }

    open fun entryRemoved(key: K, oldValue: V, newValue: V?) {}

    override fun entryRemoved(evicted: Boolean, key: K, oldValue: V, newValue: V?) {
        entryRemoved(key, oldValue, newValue)
    }
}

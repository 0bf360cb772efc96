// Stand-in for Dagger's DoubleCheck (named app.inject.CachedProvider in the tree): a provider asked once, its value kept.
package app.inject

import app.loading.StreamLoader

class CachedProvider private constructor(private val delegate: Any?) : StreamLoader {
    private var made = false
    private var value: Any? = null

    @Synchronized
    override fun get(): Any? {
        if (!made) {
            value = if (delegate is StreamLoader) delegate.get() else delegate
            made = true
        }
        return value
    }

    companion object {
        @JvmStatic
        fun of(delegate: Any?): CachedProvider = delegate as? CachedProvider ?: CachedProvider(delegate)
    }
}

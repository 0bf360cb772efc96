package cache

import android.graphics.Bitmap

/** Coil's strong memory cache as the adapter serves it: lookups, stores and staleness. */
interface ImageCache {
    fun getCachedResult(key: CacheKey): CacheValue?

    fun setImage(key: CacheKey, bitmap: Bitmap, extras: Map<*, *>)

    fun isStale(): Boolean
}

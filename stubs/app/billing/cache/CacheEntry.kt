// Stand-in for Coil's strong memory cache value (named app.billing.cache.CacheEntry): the bitmap, its extras and its size in bytes.
package app.billing.cache

import android.graphics.Bitmap

class CacheEntry(@JvmField val payload: Bitmap, @JvmField val details: Map<String, Any>, @JvmField val size: Int)

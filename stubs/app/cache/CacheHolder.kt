// Stand-in for background_downloader's task store holder (named app.cache.CacheHolder in the tree): the task manager and its config.
package app.cache

import android.content.Context

class CacheHolder(@JvmField val store: Any, @JvmField val config: CacheConfig)

/** The holder's config: how many logical cores work may be spread over. */
data class CacheConfig(@JvmField val logicalCoreCount: Int)

/** Reads the device's logical core count. */
object BufferProfile {
    @JvmStatic
    fun read(context: Context): Int = Runtime.getRuntime().availableProcessors()
}

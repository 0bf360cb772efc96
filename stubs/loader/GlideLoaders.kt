// Stand-ins for Glide's model loader pieces DeviceAdapter uses (loader.*): factories, loaders, the LRU cache and resource defaults.
package loader

import android.content.res.Resources
import android.net.Uri
import com.bumptech.glide.load.data.e_2
import flutter.imagepicker.DataRequest

typealias ModelFetcher = flutter.imagepicker.DataFetcher

/** Glide's UriLoader.LocalUriFetcherFactory: a data fetcher for a content uri. */
interface DataFetcherFactory {
    fun createDataFetcher(uri: Uri): e_2
}

/** Glide's ModelLoaderFactory: builds a model loader. */
interface ResourceFetcherFactory {
    fun createFactory(request: DataRequest): ModelFetcher
}

/** Glide's resource type defaults. */
object FetcherDefaults {
    @JvmField val RESOURCE: Any = Resources::class.java
}

/** Glide's ResourceLoader: loads resource ids through the resources. */
class ResourceModelFetcher(@JvmField val resources: Resources, @JvmField val type: Any) : ModelFetcher

/** Glide's UriLoader: loads uris through the factory that made it. */
class SelfFetcher(@JvmField val factory: DataFetcherFactory) : ModelFetcher

/** Glide's LruCache: keeps at most maxSize entries, dropping the least recently used. */
class BoundedCache(@JvmField val maxSize: Long) {
    private val map = object : LinkedHashMap<Any?, Any?>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any?, Any?>?) = size > maxSize
    }

    @Synchronized
    fun get(key: Any?): Any? = map[key]

    @Synchronized
    fun put(key: Any?, value: Any?): Any? = map.put(key, value)
}

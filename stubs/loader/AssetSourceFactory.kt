// Stand-in for Glide's AssetUriLoader.AssetFetcherFactory (named loader.AssetSourceFactory in the tree).
package loader

import android.content.res.AssetManager
import com.bumptech.glide.load.data.DataFetcher

interface AssetSourceFactory {
    fun assetFetcher(manager: AssetManager, path: String): DataFetcher<*>
}

// Stand-in for Glide's resource loaders (named flutter.imagepicker.ResourceFetcher in the tree): DirectResourceLoader (context and opener),
// AssetUriLoader (asset manager and fetcher factory) and ResourceLoader (resources and the Uri loader it delegates to).
package flutter.imagepicker

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import loader.AssetSourceFactory

class ResourceFetcher(val context: Context?, val opener: ResourceOpener?) : DataFetcher {
    var kind: Int = 0
    var assets: AssetManager? = null
    var assetFactory: AssetSourceFactory? = null
    var resources: Resources? = null
    var uriLoader: DataFetcher? = null

    constructor(kind: Int, assets: AssetManager, factory: AssetSourceFactory) : this(null, null) {
        this.kind = kind
        this.assets = assets
        this.assetFactory = factory
    }

    constructor(context: Context?, uriLoader: DataFetcher) : this(context, null) {
        this.resources = context?.resources
        this.uriLoader = uriLoader
    }

    constructor(resources: Resources, uriLoader: DataFetcher) : this(null, null) {
        this.resources = resources
        this.uriLoader = uriLoader
    }
}

// Stand-in for Glide's AssetUriLoader (named app.imageloader.AssetLoader): builds asset fetchers for file:///android_asset URIs.
package app.imageloader

import android.content.res.AssetManager

class AssetLoader(@JvmField val kind: Int, @JvmField val assets: AssetManager, @JvmField val source: AssetFetcherSource) : Loader

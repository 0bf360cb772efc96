// Stand-in for Glide's AssetUriLoader.AssetFetcherFactory (named app.imageloader.AssetFetcherSource).
package app.imageloader

import android.content.res.AssetManager
import com.bumptech.glide.load.data.e_2

interface AssetFetcherSource {
    fun setupFactory(assets: AssetManager, path: String): e_2
}

// Stand-in for Glide's UriLoader.LocalUriFetcherFactory (named app.imageloader.LocalUriFetcherSource).
package app.imageloader

import android.net.Uri
import com.bumptech.glide.load.data.e_2

interface LocalUriFetcherSource {
    fun buildFetcher(uri: Uri): e_2
}

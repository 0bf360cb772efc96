// Stand-in for Glide's UriLoader.LocalUriFetcherFactory (named flutter.imagepicker.SourceFactory in the tree).
package flutter.imagepicker

import android.net.Uri
import com.bumptech.glide.load.data.DataFetcher as UriDataFetcher

interface SourceFactory {
    fun uriFetcher(model: Uri): UriDataFetcher<*>
}

// Stand-ins for Glide's ModelLoader under the name the codec factory returns (flutter.imagepicker.ResourceLoader), and its ResourceUriLoader
// (flutter.imagepicker.ResourceStreamFetcher): the context whose package's resource ids it loads, and the kind of data (1: streams).
package flutter.imagepicker

import android.content.Context

typealias ResourceLoader = DataFetcher

class ResourceStreamFetcher(@JvmField val context: Context?, @JvmField val kind: Int) : DataFetcher

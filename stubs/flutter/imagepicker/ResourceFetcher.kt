// Stand-in for Glide's DirectResourceLoader (named flutter.imagepicker.ResourceFetcher in the tree): the context and opener it loads resources with.
package flutter.imagepicker

import android.content.Context

class ResourceFetcher(val context: Context?, val opener: ResourceOpener) : DataFetcher

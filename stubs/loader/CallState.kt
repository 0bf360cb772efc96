// Stand-in for Glide's UriLoader (named loader.CallState in the tree): a model loader for local Uris built from its fetcher factory.
package loader

import flutter.imagepicker.DataFetcher
import flutter.imagepicker.SourceFactory

class CallState(@JvmField val factory: SourceFactory) : DataFetcher

// Stand-in name for Glide's ModelLoader (named loader.ModelSourceLoader in the tree; alias of flutter.imagepicker.DataFetcher).
package loader

typealias ModelSourceLoader = flutter.imagepicker.DataFetcher

// Stand-in name for Glide's MultiModelLoaderFactory (named flutter.imagepicker.ResourceProvider in the tree; alias of DataRequest).
package flutter.imagepicker

typealias ResourceProvider = DataRequest

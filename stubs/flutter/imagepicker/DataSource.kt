// Stand-in for Glide's ModelLoaderFactory as the tree's loaders name it (flutter.imagepicker.DataSource): builds a loader from the registry.
package flutter.imagepicker

interface DataSource {
    fun build(context: ResourceProvider): DataFetcher
}

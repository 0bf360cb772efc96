// Stand-ins for Glide's ModelLoaderFactory, ModelLoader and MultiModelLoaderFactory (named ModelFetcher, DataFetcher and DataRequest in flutter.imagepicker).
package flutter.imagepicker

interface ModelFetcher {
    fun createDataFetcher(request: DataRequest): DataFetcher
}

interface DataFetcher

class DataRequest

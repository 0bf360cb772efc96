// Stand-ins for Glide's ModelLoaderFactory, ModelLoader and MultiModelLoaderFactory (named ModelFetcher, DataFetcher and DataRequest in flutter.imagepicker).
package flutter.imagepicker

interface ModelFetcher {
    fun createDataFetcher(request: DataRequest): DataFetcher
}

interface DataFetcher

class DataRequest {
    private val entries = ArrayList<Triple<Class<*>, Class<*>, DataSource>>()

    fun append(model: Class<*>, data: Class<*>, factory: DataSource) {
        entries.add(Triple(model, data, factory))
    }

    /** The loader of the first factory registered for the model and data classes. */
    fun loaderFor(model: Class<*>, data: Class<*>): DataFetcher {
        val entry = entries.firstOrNull { it.first.isAssignableFrom(model) && data.isAssignableFrom(it.second) }
            ?: throw IllegalStateException("No model loader for ${model.name} to ${data.name}")
        return entry.third.build(this)
    }
}

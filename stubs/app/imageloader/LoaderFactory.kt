// Stand-in for Glide's ModelLoaderFactory (named app.imageloader.LoaderFactory).
package app.imageloader

interface LoaderFactory {
    fun build(factory: LoaderRegistry): Loader
}

// Stand-in for Glide's MultiModelLoaderFactory (named app.imageloader.LoaderRegistry).
package app.imageloader

open class LoaderRegistry

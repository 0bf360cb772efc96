// Stand-in for Glide's UriLoader (named app.imageloader.UriContentLoader): builds content-resolver fetchers.
package app.imageloader

class UriContentLoader(@JvmField val source: LocalUriFetcherSource) : Loader

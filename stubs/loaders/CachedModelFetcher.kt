// Stand-in for Glide's ModelCache-backed loader (named loaders.CachedModelFetcher in the tree): a loader holding its cache adapter.
package loaders

class CachedModelFetcher(@JvmField val cache: Any?) : loader.ModelFetcher

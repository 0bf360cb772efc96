// Stand-in for Coil's HttpUriFetcher.Factory (obfuscated n6.i_2): call factory, disk cache, respect cache headers.
package n6

class i_2(@JvmField val a: Lazy<*>, @JvmField val b: Lazy<*>, @JvmField val c: Boolean)

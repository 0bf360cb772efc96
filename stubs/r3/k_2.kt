// Stand-in for Media3's ExoPlaybackException (obfuscated r3.k_2): type, cause and error code.
package r3

class k_2(@JvmField val a: Int, cause: Throwable?, @JvmField val b: Int) : Exception(cause)

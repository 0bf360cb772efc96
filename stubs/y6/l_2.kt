// Stand-in for Coil's ImageLoaderOptions (obfuscated y6.l_2): a = add last-modified to file keys,
// c = respect cache headers, d = bitmap decode parallelism, e = EXIF orientation policy.
package y6

class l_2(@JvmField val a: Boolean, @JvmField val c: Boolean, @JvmField val d: Int, @JvmField val e: Int)

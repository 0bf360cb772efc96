// Stand-in for Coil's BitmapFactoryDecoder.Factory (obfuscated k6.c_2): decode parallelism and EXIF policy.
package k6

class c_2(@JvmField val a: Int, @JvmField val b: Int)

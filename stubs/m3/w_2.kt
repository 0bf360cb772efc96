// Stand-in for Media3's Size (obfuscated m3.w_2): a = width, b = height.
package m3

data class w_2(@JvmField val a: Int, @JvmField val b: Int)

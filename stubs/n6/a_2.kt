// Stand-in for Coil's fetcher factories (obfuscated n6.a_2; kind 0 asset, 1 Bitmap, 2 ByteBuffer,
// 3 content Uri, 4 Drawable, 5 File, 6 resource Uri).
package n6

class a_2(@JvmField val a: Int)

// Stand-in for Media3's PlaybackInfo (obfuscated r3.b0_2): a = timeline, b = playing period id,
// d = requested content position, s = position (both in microseconds).
package r3

data class b0_2(@JvmField val a: j3.X_2, @JvmField val b: H3.C_2, @JvmField val d: Long, @JvmField val s: Long)

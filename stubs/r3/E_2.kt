// Stand-in for Media3's PlaybackInfoUpdate (obfuscated r3.E_2): a = operations acknowledged, c = whether a
// position discontinuity is reported, d = its reason, e = the new playback info.
package r3

class E_2(@JvmField val e: Any?, @JvmField val a: Int, @JvmField val c: Boolean, @JvmField val d: Int)

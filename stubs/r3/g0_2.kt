// Stand-in for Media3's PlaylistTimeline (obfuscated r3.g0_2): h = the timelines of its sources, in order.
package r3

import j3.X_2

class g0_2(@JvmField val h: Array<X_2>) : X_2(h.fold(LinkedHashMap<Any?, Long>()) { all, t -> all.putAll(t.periods); all })

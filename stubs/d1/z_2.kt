// Stand-in for Compose's LinearGradient brush (obfuscated d1.z_2): packed start/end offsets and colours.
package d1

class z_2(@JvmField val a: Long, @JvmField val b: Long, @JvmField val c: List<r_2>)

// Stand-in for Compose's PointerInputEventData (obfuscated p1.t_2): id a, uptime b, screen position c, position d, down e, pressure f, type g, i, historical j, scroll delta k.
package p1

open class t_2(
    @JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Long, @JvmField val d: Long,
    @JvmField val e: Boolean, @JvmField val f: Float, @JvmField val g: Int, @JvmField val i: Boolean,
    @JvmField val j: List<*>?, @JvmField val k: Long,
)

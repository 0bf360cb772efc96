// Stand-in for Compose's PointerInputChange (obfuscated p1.r_2): id, time, position, pressed, pressure, the previous time/position/pressed, type, issues-enter-exit, historical, scroll delta.
package p1

class r_2(
    @JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Long, @JvmField val d: Boolean,
    @JvmField val e: Float, @JvmField val f: Long, @JvmField val g: Long, @JvmField val h: Boolean,
    @JvmField val i: Int, @JvmField val j: Boolean, @JvmField val k: List<*>?, @JvmField val l: Long,
)

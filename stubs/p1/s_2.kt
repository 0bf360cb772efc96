// Stand-in for Compose's PointerInputChangeEventProducer.PointerInputData (obfuscated p1.s_2): uptime a, screen position b, down c.
package p1

class s_2(@JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Boolean)

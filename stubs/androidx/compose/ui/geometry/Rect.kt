// Stand-in for Compose's geometry Rect (left a, top b, right c, bottom d).
package androidx.compose.ui.geometry

class Rect(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float) {
    /** Whether the two rectangles overlap. */
    fun e(other: Rect): Boolean = c > other.a && other.c > a && d > other.b && other.d > b

    /** The centre, packed: x's float bits high, y's low. */
    fun a(): Long {
        val x = a + (c - a) / 2f
        val y = b + (d - b) / 2f
        return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
    }
}

// Stand-in for Compose's Offset (named app.geometry.PointOffset in the tree): a point packed into a Long by OffsetPacker.
package app.geometry

import app.support.OffsetPacker

class PointOffset(@JvmField val packed: Long) {
    companion object {
        @JvmStatic
        fun x(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

        @JvmStatic
        fun y(packed: Long): Float = Float.fromBits((packed and 0xffffffffL).toInt())

        @JvmStatic
        fun plus(a: Long, b: Long): Long = OffsetPacker.pack(x(a) + x(b), y(a) + y(b))

        @JvmStatic
        fun minus(a: Long, b: Long): Long = OffsetPacker.pack(x(a) - x(b), y(a) - y(b))

        @JvmStatic
        fun times(a: Long, factor: Float): Long = OffsetPacker.pack(x(a) * factor, y(a) * factor)

        @JvmStatic
        fun distance(a: Long): Float = Math.sqrt((x(a) * x(a) + y(a) * y(a)).toDouble()).toFloat()
    }
}

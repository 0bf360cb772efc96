// Stand-in for Compose's Offset packing (named app.support.OffsetPacker in the tree): x float bits in the high 32 bits, y in the low 32.
package app.support

object OffsetPacker {
    @JvmStatic
    fun pack(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}

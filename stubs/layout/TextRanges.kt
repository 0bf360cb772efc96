// Stand-in for Compose's TextRange as a packed long (named layout.TextRanges in the tree): start in the high half, end in the low half.
package layout

object TextRanges {
    @JvmStatic
    fun pack(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)

    @JvmStatic
    fun isCollapsed(range: Long): Boolean = (range shr 32).toInt() == range.toInt()
}

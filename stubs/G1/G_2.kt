// Stand-in for Compose's TextRange(start, end) packing (obfuscated G1.G_2).
package G1

object G_2 {
    @JvmStatic
    fun b(start: Int, end: Int): Long {
        require(start >= 0 && end >= 0) { "start and end cannot be negative. [start: $start, end: $end]" }
        return (start.toLong() shl 32) or (end.toLong() and 0xFFFFFFFFL)
    }
}

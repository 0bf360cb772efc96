// Stand-in for Compose's line geometry queries (obfuscated G1.r_2): c = line at a vertical position,
// d(line)/b(line) = line left/right, d = total height.
package G1

interface r_2 {
    val d: Float
    fun c(position: Float): Int
    fun d(line: Int): Float
    fun b(line: Int): Float
}

// Stand-in for Compose's TextStyle (obfuscated G1.P_2): colour, font size, weight, letter spacing,
// text align, line height and the defaults mask.
package G1

data class P_2(
    val color: Long,
    val fontSize: Long,
    val fontWeight: K1.k_2?,
    val letterSpacing: Long,
    val textAlign: Int,
    val lineHeight: Long,
    val defaults: Int
)

// Stand-in for Compose's Density (obfuscated S1.c_2): O = fontScale, q = px to sp, y = sp to px.
package S1

interface c_2 {
    fun getDensity(): Float
    fun O(): Float
    fun q(px: Float): Long
    fun y(sp: Long): Float
}

// Stand-in for Media3's Util.ceilDivide (named util.MathUtil in the tree).
package util

object MathUtil {
    @JvmStatic
    fun ceilDivide(numerator: Int, denominator: Int): Int = (numerator + denominator - 1) / denominator
}

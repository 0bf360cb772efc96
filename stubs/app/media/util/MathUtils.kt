// Stand-in for Media3's Util.constrainValue (named app.media.util.MathUtils in the tree).
package app.media.util

object MathUtils {
    @JvmStatic
    fun constrainValue(value: Long, min: Long, max: Long): Long = maxOf(min, minOf(value, max))
}

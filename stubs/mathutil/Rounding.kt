// Stand-in for kotlin.math's roundToInt (named mathutil.Rounding): rounds half up to the nearest Int.
package mathutil

import kotlin.math.roundToInt

object Rounding {
    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()
}

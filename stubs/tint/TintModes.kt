// Stand-in for AndroidX appcompat's DrawableUtils.parseTintMode (named tint.TintModes in the tree).
package tint

import android.graphics.PorterDuff

object TintModes {
    @JvmStatic
    fun parse(value: Int, defaultMode: PorterDuff.Mode?): PorterDuff.Mode? = when (value) {
        3 -> PorterDuff.Mode.SRC_OVER
        5 -> PorterDuff.Mode.SRC_IN
        9 -> PorterDuff.Mode.SRC_ATOP
        14 -> PorterDuff.Mode.MULTIPLY
        15 -> PorterDuff.Mode.SCREEN
        16 -> PorterDuff.Mode.ADD
        else -> defaultMode
    }
}

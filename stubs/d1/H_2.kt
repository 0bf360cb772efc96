// Stand-in for Compose graphics helpers merged in one class (obfuscated d1.H_2): Color(long)/Color(int),
// RectangleShape and RectF to Rect.
package d1

import android.graphics.RectF
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Shape

object H_2 {
    @JvmField val a = Shape("RectangleShape")

    /** Color from an ARGB long. */
    @JvmStatic
    fun d(argb: Long): Long = (argb and 0xFFFFFFFFL) shl 32

    /** Color from an ARGB int. */
    @JvmStatic
    fun c(argb: Int): Long = d(argb.toLong())

    /** c, as app.graphics.ColorMath callers name it. */
    @JvmStatic
    fun fromArgb(argb: Int): Long = c(argb)

    @JvmStatic
    fun v(rect: RectF): Rect = Rect(rect.left, rect.top, rect.right, rect.bottom)
}

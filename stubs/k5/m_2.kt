// Stand-in for AndroidX window's display helper (obfuscated k5.m_2): the display's real size.
package k5

import android.graphics.Point
import android.view.Display

object m_2 {
    @JvmStatic
    fun c(display: Display): Point = Point().also {
        @Suppress("DEPRECATION")
        display.getRealSize(it)
    }
}

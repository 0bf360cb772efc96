// Stand-in for AndroidX core's edge-to-edge helpers (WindowCompat.setDecorFitsSystemWindows(window, false) per API level).
package insets

import android.view.Window

object DecorFitsHelper {
    @JvmStatic
    fun applyApi35(window: Window) = window.setDecorFitsSystemWindows(false)

    @JvmStatic
    fun applyApi30(window: Window) = window.setDecorFitsSystemWindows(false)
}

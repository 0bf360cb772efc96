// Stand-in for AndroidX core's WindowInsetsControllerCompat (forwards to the window's insets controller).
package androidx.core.view

import android.view.View
import android.view.Window

class WindowInsetsControllerCompat(private val window: Window, @Suppress("UNUSED_PARAMETER") view: View) {
    fun hide(types: Int) {
        window.insetsController?.hide(types)
    }

    fun show(types: Int) {
        window.insetsController?.show(types)
    }
}

// Stand-in for AndroidX core's WindowInsetsCompat.Type (forwards to the framework insets types).
package androidx.core.view

import android.view.WindowInsets

class WindowInsetsCompat {
    object Type {
        @JvmStatic fun statusBars(): Int = WindowInsets.Type.statusBars()
        @JvmStatic fun navigationBars(): Int = WindowInsets.Type.navigationBars()
    }
}

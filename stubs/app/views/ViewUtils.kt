// Stand-in for AndroidX core's ViewCompat.isAttachedToWindow (named app.views.ViewUtils in the tree).
package app.views

import android.view.View

object ViewUtils {
    @JvmStatic
    fun isAttached(view: View): Boolean = view.isAttachedToWindow
}

// Stand-in for AndroidX core's ViewCompat content-capture shim (obfuscated P.g_2).
package P

import android.view.View

object g_2 {
    /** Marks a view left on "auto" as important for content capture. */
    @JvmStatic
    fun i(view: View) {
        if (view.importantForContentCapture == View.IMPORTANT_FOR_CONTENT_CAPTURE_AUTO) {
            view.importantForContentCapture = View.IMPORTANT_FOR_CONTENT_CAPTURE_YES
        }
    }
}

// Stand-in for AndroidX core's ViewCompat checks (named core.ViewChecks in the tree).
package core

import android.view.View

object ViewChecks {
    @JvmStatic fun isLaidOut(view: View): Boolean = view.isLaidOut
}

// Stand-in for AndroidX window's insets calculator (obfuscated o5.a_2): the activity window's current insets.
package o5

import android.app.Activity
import app.lifecycle.observer.F0_2

class a_2 {
    /** computeWindowInsets, API 30 and later. */
    fun a(activity: Activity): F0_2 = F0_2(activity.windowManager.currentWindowMetrics.windowInsets)

    companion object {
        @JvmField val a = a_2()
    }
}

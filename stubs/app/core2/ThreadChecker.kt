// Stand-in for CameraX's Threads.checkMainThread (named app.core2.ThreadChecker in the tree).
package app.core2

import android.os.Looper

object ThreadChecker {
    @JvmStatic
    fun checkMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Not in application's main thread" }
    }
}

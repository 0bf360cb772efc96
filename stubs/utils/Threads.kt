// Stand-in for CameraX's Threads helper (named utils.Threads in the tree).
package utils

import android.os.Looper

object Threads {
    @JvmStatic fun isMainThread(): Boolean = Looper.getMainLooper().thread === Thread.currentThread()
}

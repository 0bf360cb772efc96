// Stand-in for CameraX's Threads.checkMainThread (named support.ThreadGuard).
package support

import android.os.Looper

object ThreadGuard {
    @JvmStatic
    fun check() {
        if (Looper.getMainLooper() != Looper.myLooper()) throw IllegalStateException("Not in application's main thread")
    }
}

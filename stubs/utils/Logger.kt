// Stand-in for CameraX's Logger (named utils.Logger in the tree): writes to android.util.Log.
package utils

import android.util.Log

object Logger {
    @JvmStatic fun debug(tag: String) { Log.d(tag, tag) }
    @JvmStatic fun warn(tag: String, message: String) { Log.w(tag, message) }
    @JvmStatic fun error(tag: String, message: String, error: Throwable?) { Log.e(tag, message, error) }
}

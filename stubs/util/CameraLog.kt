// Stand-in for CameraX's Logger (named util.CameraLog in the tree).
package util

import android.util.Log

object CameraLog {
    @JvmStatic
    fun trace(tag: String) {
        Log.d(tag, "Downstream node cancelled")
    }

    @JvmStatic
    fun warn(tag: String, message: String, e: Throwable?) {
        Log.w(tag, message, e)
    }
}

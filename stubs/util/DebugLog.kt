// Stand-in for CameraX's Logger.d (named util.DebugLog in the tree).
package util

import android.util.Log

object DebugLog {
    @JvmStatic
    fun log(tag: String) {
        Log.d(tag, tag)
    }
}

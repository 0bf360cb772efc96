// Stand-in for Media3's Log.w (named log.LogUtil in the tree).
package log

import android.util.Log

object LogUtil {
    @JvmStatic
    fun warn(tag: String, message: String, error: Throwable?) {
        Log.w(tag, message, error)
    }
}

// Stand-in for CameraX's Logger (named helpers.CameraLogger): debug lines under a tag.
package helpers

import android.util.Log

object CameraLogger {
    @JvmStatic
    fun d(tag: String) {
        Log.d(tag, tag)
    }
}

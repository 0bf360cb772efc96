// Stand-in for flutter_image_compress's debug log (named support.DebugLog): logs while logging.Logger is enabled.
package support

object DebugLog {
    @JvmStatic
    fun logDebug(message: Any?) {
        if (logging.Logger.enabled) android.util.Log.d("flutter_image_compress", message.toString())
    }
}

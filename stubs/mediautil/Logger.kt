// Stand-in for Media3's Log (named mediautil.Logger in the tree).
package mediautil

object Logger {
    @JvmStatic
    fun log(tag: String, message: String) {
        android.util.Log.d(tag, message)
    }
}

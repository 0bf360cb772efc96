// Stand-in for Media3's Log (obfuscated m3.a_2): r = error, M = warning.
package m3

object a_2 {
    @JvmStatic
    fun r(tag: String, message: String, error: Throwable?) {
        android.util.Log.e(tag, message, error)
    }

    @JvmStatic
    fun M(tag: String, message: String) {
        android.util.Log.w(tag, message)
    }
}

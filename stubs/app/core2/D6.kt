// Stand-in for Guava/Media3's checkNotNull helper (obfuscated app.core2.D6): f returns its argument, failing on null.
package app.core2

object D6 {
    @JvmStatic
    fun <T> f(value: T?): T = value ?: throw NullPointerException()
}

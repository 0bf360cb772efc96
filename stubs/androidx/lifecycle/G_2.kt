// Stand-in for AndroidX lifecycle's LiveData Observer (obfuscated androidx.lifecycle.G_2).
package androidx.lifecycle

fun interface G_2 {
    /** onChanged. */
    fun a(value: Any?)
}

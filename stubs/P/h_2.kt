// Stand-in for Kotlin's Intrinsics.stringPlus (obfuscated P.h_2.i).
package P

object h_2 {
    @JvmStatic
    fun i(a: String?, b: Any?): String = a + b
}

// Stand-in for Compose's ComposerKt error helper (obfuscated K0.t_2).
package K0

object t_2 {
    @JvmStatic
    fun d(message: String): Unit = throw IllegalStateException(message)
}

// Stand-in for Media3's Assertions (obfuscated app.core2.K0_2): q = checkState.
package app.core2

object K0_2 {
    @JvmStatic
    fun q(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }
}

// Stand-in for Compose's StateObjectImpl (obfuscated U0.A_2): which reader kinds (bit flags) have read it.
package U0

open class A_2 {
    @JvmField var readerKinds: Int = 0

    /** isReadIn */
    fun c(kind: Int): Boolean = readerKinds and kind != 0

    /** recordReadIn */
    fun e(kind: Int) {
        readerKinds = readerKinds or kind
    }
}

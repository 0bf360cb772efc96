// Stand-in for androidx.collection's MutableScatterSet (obfuscated q0.H_2): elements in b, one metadata byte per slot in a (below 0x80 = full, 0x80 = empty); a(e) and i(e) add.
package q0

class H_2 {
    @JvmField var a: LongArray = LongArray(2) { EMPTY_WORD }
    @JvmField var b: Array<Any?> = arrayOfNulls(7)
    private var count = 0

    val size: Int get() = count

    fun contains(element: Any?): Boolean = (0 until count).any { b[it] == element }

    fun a(element: Any?): Boolean {
        if (contains(element)) return false
        if (count == b.size) {
            val words = a.size * 2
            a = LongArray(words) { EMPTY_WORD }.also { for (i in 0 until count) markFull(it, i) }
            b = b.copyOf(8 * (words - 1) - 1)
        }
        markFull(a, count)
        b[count++] = element
        return true
    }

    fun i(element: Any?): Boolean = a(element)

    fun elements(): List<Any?> = (0 until count).map { b[it] }

    private fun markFull(words: LongArray, slot: Int) {
        val word = slot shr 3
        words[word] = words[word] and (0xFFL shl ((slot and 7) * 8)).inv()
    }

    private companion object {
        const val EMPTY_WORD = -0x7f7f7f7f7f7f7f80L
    }
}

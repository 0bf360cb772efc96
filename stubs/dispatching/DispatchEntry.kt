// Stand-in for one observed scope of Compose's SnapshotStateObserver (obfuscated DispatchEntry): its changed values and its callback.
package dispatching

class DispatchEntry(@JvmField val onChanged: (Any?) -> Unit) {
    @JvmField val invalidated = ChangedSet()
}

/**
 * A scatter set's storage as the sender walks it: one metadata byte per slot, below 128 when the
 * slot holds an element, 0x80 when it is empty; the last word is the end marker.
 */
class ChangedSet {
    @JvmField var elements: Array<Any?> = arrayOfNulls(7)
    @JvmField var metadata: LongArray = emptyMetadata()

    fun clear() {
        elements.fill(null)
        metadata = emptyMetadata()
    }

    private fun emptyMetadata() = longArrayOf(EMPTY_WORD, EMPTY_WORD)

    private companion object {
        const val EMPTY_WORD = -0x7f7f7f7f7f7f7f80L
    }
}

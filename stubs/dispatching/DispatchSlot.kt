// Stand-in for Compose's SnapshotStateObserver (obfuscated DispatchSlot): the observed scopes, each with the changed values its callback is sent.
package dispatching

class DispatchSlot {
    @JvmField val lock = Any()
    @JvmField var sending = false
    @JvmField val entries = EntryList()

    /** Moves changes applied since the last send into the entries; true when there were any. Nothing queues changes here. */
    fun drainChanges(): Boolean = false
}

/** The scopes, in the vector layout the sender reads: [content] holds the first [size] entries. */
class EntryList {
    @JvmField var content: Array<Any?> = arrayOfNulls(16)
    @JvmField var size = 0
}

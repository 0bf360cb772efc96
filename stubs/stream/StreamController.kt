// Stand-in for the controller behind a stream's state: stored metadata by stream id, a changed flag, and refresh.
package stream

class StreamController {
    class Store {
        @JvmField val entries = HashMap<String, Any>()
    }

    class Registry {
        @JvmField val store = Store()
    }

    @JvmField val registry = Registry()
    @JvmField var metadataChanged = false
    @JvmField var refreshCount = 0

    /** Publishes the stored metadata; the changed flag is cleared. */
    fun refresh() {
        refreshCount++
        metadataChanged = false
    }
}

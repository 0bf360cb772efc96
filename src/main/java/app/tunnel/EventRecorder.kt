package app.tunnel

class EventRecorder(
    val clock: () -> Long,
    val post: (Runnable) -> Unit,
) {
    @Volatile
    var sink: ((Map<String, Any?>) -> Any?)? = null
    var lastTimestamp = 0L

    /** Stamps [event] and hands it to [post] for delivery to the sink; drops it while no sink is set. */
    fun emit(event: TunnelEvent) {
        synchronized(this) {
            if (sink == null) return // nothing to deliver: no listener
            // Stamps never go backwards; a clock reading of 1000 after a stamp of 1005 stamps
            // 1005.
            lastTimestamp = maxOf(clock(), lastTimestamp)
            val record = buildMap<String, Any?> {
                put("type", event.key)
                put("atEpochMs", lastTimestamp)
                putAll(event.flags())
            }
            // Posted while holding the lock, so posts happen in stamp order.
            post(Runnable {
                // Re-check on delivery: the sink may have been removed meanwhile.
                sink?.invoke(record)
            })
        }
    }
}

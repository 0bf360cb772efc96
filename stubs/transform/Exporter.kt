// Stand-in for Media3's Transformer: export state, the result being built, listeners, progress and metrics.
package transform

class Exporter(@JvmField val metricsReporter: MetricsReporter?) {
    fun interface Listener {
        fun onError(result: ExportResult, exception: ExportException)
    }

    class ListenerSet {
        private val listeners = java.util.concurrent.CopyOnWriteArrayList<Listener>()

        fun add(listener: Listener) {
            listeners.add(listener)
        }

        fun sendEvent(eventFlag: Int, event: (Listener) -> Unit) {
            for (listener in listeners) event(listener)
        }
    }

    @JvmField val resultBuilder = ExportResult.Builder()
    @JvmField val listeners = ListenerSet()
    @JvmField var state = 0
    @JvmField var pendingInput: Any? = null
    @JvmField var activeExport: Any? = null
    @JvmField var progress = 0
    @JvmField var retries = 0
    @JvmField var maxRetries = 0
    @JvmField var processing = false

    fun canRetry(): Boolean = retries < maxRetries

    fun stopProcessing() {
        processing = false
    }

    fun isMetricsEnabled(): Boolean = metricsReporter != null

    /** 0 = not started, 2 = available (the holder gets the percent). */
    fun getProgress(holder: ProgressHolder): Int {
        // Media3's Transformer can also report waiting for availability (1) or unavailable (3);
        // this stub returns only 0 or 2.
        if (activeExport == null) return 0
        holder.progress = progress
        return 2
    }

    companion object {
        @JvmStatic
        fun restart(exporter: Exporter) {
            exporter.retries++
            exporter.state = 1
            exporter.processing = true
        }
    }
}

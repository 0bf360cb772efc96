// Stand-in for Media3 Transformer's EditingMetricsCollector: builds the editing-ended event and reports it once to the platform session.
package transform

import android.media.metrics.EditingEndedEvent
import android.media.metrics.EditingSession
import android.media.metrics.MediaItemInfo
import android.util.SparseIntArray

class MetricsReporter(session: EditingSession?) {
    class Collector(@JvmField var session: EditingSession?) : AutoCloseable {
        @JvmField var reported = false

        override fun close() {
            session?.close()
            session = null
        }
    }

    @JvmField val collector = Collector(session)

    fun createEventBuilder(finalState: Int): EditingEndedEvent.Builder = EditingEndedEvent.Builder(finalState)

    private val createdAtMillis = android.os.SystemClock.elapsedRealtime()

    /** The time since the collector was made; the result and retry flag add nothing the platform event keeps. */
    fun addResultDetails(builder: EditingEndedEvent.Builder, result: ExportResult, retrying: Boolean) {
        builder.setTimeSinceCreatedMillis(android.os.SystemClock.elapsedRealtime() - createdAtMillis)
    }

    companion object {
        /** Export error codes to the platform's editing error codes; unknown ones map to the default. */
        @JvmField val ERROR_CODES = SparseIntArray()

        @JvmStatic
        fun inputMediaItemInfos(inputs: List<Any?>): List<MediaItemInfo> = inputs.map { MediaItemInfo.Builder().build() }

        @JvmStatic
        fun outputMediaItemInfo(result: ExportResult): MediaItemInfo = MediaItemInfo.Builder().build()
    }
}

// Stand-in for the Transformer's listener event of a failed export (kind 1 = onError).
package app.camera

import transform.ExportException
import transform.ExportResult
import transform.Exporter

class ExportEvent(
    private val exporter: Exporter,
    private val result: ExportResult,
    private val exception: ExportException,
    private val kind: Int,
) : (Exporter.Listener) -> Unit {
    override fun invoke(listener: Exporter.Listener) {
        listener.onError(result, exception)
    }
}

// Stand-in for Media3 Transformer's ExportResult and its builder: processed inputs, encoder names, status and failure.
package transform

import collect.ArrayValueCollection

/**
 * Media3's ExportResult also carries duration, file size, bitrates and audio and video format
 * details, which this stub omits.
 */
class ExportResult(
    @JvmField val processedInputs: List<Any?>,
    @JvmField val audioEncoderName: String?,
    @JvmField val videoEncoderName: String?,
    @JvmField val status: Int,
    @JvmField val exception: ExportException?,
) {
    class Builder {
        @JvmField var processedInputs: Any = ArrayValueCollection<Any?>()
        @JvmField var audioEncoderName: String? = null
        @JvmField var videoEncoderName: String? = null
        @JvmField var status = 0
        @JvmField var exception: ExportException? = null

        fun reset() {
            processedInputs = ArrayValueCollection<Any?>()
            audioEncoderName = null
            videoEncoderName = null
            status = 0
            exception = null
        }

        @Suppress("UNCHECKED_CAST")
        fun build(): ExportResult =
            ExportResult((processedInputs as ArrayValueCollection<Any?>).build(), audioEncoderName, videoEncoderName, status, exception)
    }
}

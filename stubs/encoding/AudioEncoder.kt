// Stand-in for the record plugin's IEncoder (named encoding.AudioEncoder) and its factory: this one writes the PCM as it comes.
package encoding

import android.media.MediaFormat
import audio.RecordConfig
import java.io.FileOutputStream

interface AudioEncoder {
    fun start()

    fun encode(bytes: ByteArray)

    fun stop()

    /** Makes the encoder for a config and the format its source must read. */
    class Factory {
        fun create(config: RecordConfig, listener: Any?): Pair<AudioEncoder?, MediaFormat> =
            Pair(PcmEncoder(config.path), MediaFormat.createAudioFormat("audio/raw", config.sampleRate, config.numChannels))
    }

    private class PcmEncoder(private val path: String) : AudioEncoder {
        private var out: FileOutputStream? = null

        override fun start() {
            out = FileOutputStream(path)
        }

        override fun encode(bytes: ByteArray) {
            out?.write(bytes)
        }

        override fun stop() {
            out?.close()
            out = null
        }
    }
}

// Stand-in for the record plugin's PCMReader (named audio.AudioSource): reads 16-bit PCM from the microphone.
package audio

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaFormat
import android.media.MediaRecorder

class AudioSource(config: RecordConfig, @Suppress("UNUSED_PARAMETER") format: MediaFormat) {
    private val channelMask = if (config.numChannels == 1) AudioFormat.CHANNEL_IN_MONO else AudioFormat.CHANNEL_IN_STEREO
    private val bufferSize = AudioRecord.getMinBufferSize(config.sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT).coerceAtLeast(2048)
    private val buffer = ByteArray(bufferSize)

    /** CameraX's AudioSource state: CONFIGURED, STARTED, RELEASED; the callback is set while configured. */
    enum class State { CONFIGURED, STARTED, RELEASED }
    @Volatile @JvmField var state = State.CONFIGURED
    @JvmField var callbackExecutor: java.util.concurrent.Executor? = null
    @JvmField var callback: recordercallbacks.RecorderCallback? = null

    @Suppress("MissingPermission")
    val audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT, bufferSize)

    /** The bytes read now; empty when nothing could be read. */
    fun read(): ByteArray {
        val count = audioRecord.read(buffer, 0, buffer.size)
        return if (count > 0) buffer.copyOf(count) else ByteArray(0)
    }

    fun release() {
        if (audioRecord.recordingState == AudioRecord.RECORDSTATE_RECORDING) audioRecord.stop()
        audioRecord.release()
        state = State.RELEASED
    }
}

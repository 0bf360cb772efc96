// Stand-in for the record plugin's RecordThread (named recorder.RecorderThread): the state of one recording run.
package recorder

import audio.AudioSource
import audio.RecordConfig
import audio.RecordState
import encoding.AudioEncoder
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean

class RecorderThread(@JvmField val recorder: Recorder, @JvmField val config: RecordConfig) {
    @JvmField var audioSource: AudioSource? = null
    @JvmField var encoder: AudioEncoder? = null
    @JvmField val paused = AtomicBoolean(false)
    @JvmField val resumeSignal = Semaphore(0)
    @JvmField val recording = AtomicBoolean(true)

    fun encoderFactory() = AudioEncoder.Factory()

    fun onStarted() = recorder.stateListener.onStateChanged(RecordState.RECORD)

    fun isRecording(): Boolean = recording.get()

    /** Stops the source and the encoder and reports STOP. */
    fun release() {
        recording.set(false)
        audioSource?.release()
        audioSource = null
        encoder?.stop()
        encoder = null
        recorder.stateListener.onStateChanged(RecordState.STOP)
    }
}

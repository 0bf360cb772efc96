// Stand-in for CameraX's BufferedAudioStream (named audio.AudioStreamWrapper in the tree) and the AudioStreamImpl it wraps.
package audio

import android.media.AudioRecord
import recorder.AudioStreamCallback
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class AudioStreamWrapper(@JvmField val stream: Stream) {
    class Stream(@JvmField val audioRecord: AudioRecord) {
        @JvmField val started = AtomicBoolean(false)
        @JvmField val released = AtomicBoolean(false)
        @JvmField var callback: AudioStreamCallback? = null
        @JvmField var callbackExecutor: Executor? = null
        @JvmField var recordingCallback: RecordingCallback? = null

        fun checkNotReleased() {
            check(!released.get()) { "AudioStream has been released." }
        }
    }
}

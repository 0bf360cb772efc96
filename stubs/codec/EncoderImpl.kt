// Stand-in for CameraX's EncoderImpl (named codec.EncoderImpl in the tree): a MediaCodec encoder and its state.
package codec

import android.media.MediaCodec
import android.media.MediaFormat

class EncoderImpl(@JvmField val tag: String, @JvmField val mediaCodec: MediaCodec, private val format: MediaFormat?, @JvmField val input: Any?) {
    @Volatile @JvmField var state = InternalState.CONFIGURED
    @JvmField var surfaceDetached = false
    @JvmField var stopInsteadOfFlush = false
    @JvmField var codecHalted = false

    fun setState(state: InternalState) { this.state = state }

    fun start() {
        mediaCodec.start()
        state = InternalState.STARTED
    }

    fun pause() { state = InternalState.PAUSED }

    fun release() {
        mediaCodec.release()
        state = InternalState.RELEASED
    }

    /** Back to the configured codec after a halt. */
    fun resetCodec() {
        mediaCodec.reset()
        if (format != null) mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        codecHalted = false
    }
}

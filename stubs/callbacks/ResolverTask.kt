// Stand-in for VideoEncoderSession's configure resolver (named callbacks.ResolverTask in the tree): makes the encoder and hands its surface to the request.
package callbacks

import android.media.MediaCodec
import android.media.MediaFormat
import androidx.concurrent.futures.CallbackToFutureAdapter
import codec.EncoderImpl
import codec.SurfaceInput
import codec.VideoEncoderConfig
import core.SurfaceRequestHandle
import session.EncoderSession

class ResolverTask(
    private val session: EncoderSession, private val request: SurfaceRequestHandle, private val config: VideoEncoderConfig,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : CallbackToFutureAdapter.Resolver<Any> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any {
        try {
            val format = MediaFormat.createVideoFormat(config.mimeType, config.resolution.width, config.resolution.height).apply {
                setInteger(MediaFormat.KEY_COLOR_FORMAT, config.colorFormat)
                setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate)
                setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate)
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.iFrameInterval)
                if (config.profile != -1) setInteger(MediaFormat.KEY_PROFILE, config.profile)
            }
            val codec = MediaCodec.createEncoderByType(config.mimeType)
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            val input = SurfaceInput(codec.createInputSurface())
            val encoder = EncoderImpl("VideoEncoder", codec, format, input)
            session.encoder = encoder
            request.surface = input.surface
            session.state = recorder.SessionState.READY
            session.readyCompleter?.set(encoder)
            completer.set(encoder)
        } catch (e: Exception) {
            completer.setException(e)
        }
        return "configureVideoEncoder"
    }
}

// Stand-in for CameraX's Recorder, encoder-session part (named recorder.VideoRecorder in the tree).
package recorder

import codec.StateObservable
import codec.VideoEncoderConfig
import session.EncoderSession
import java.util.concurrent.Executor

class VideoRecorder(
    @JvmField val encoderFactory: Any?, @JvmField val executor: Executor, @JvmField val backgroundExecutor: Executor,
    @JvmField val mediaSpecSource: StateObservable, @JvmField val videoCapabilities: Any?,
) {
    @Volatile @JvmField var encoderSession = EncoderSession(encoderFactory, executor, backgroundExecutor)
    @JvmField var dataSpaceQuirkEnabled = false
    @JvmField var videoEncoderConfig: VideoEncoderConfig? = null
    @JvmField var videoEncoder: Any? = null
    @JvmField var setupError: Throwable? = null
    /** A persistent recording in progress keeps its encoder session. */
    @JvmField var persistentRecording = false

    fun canReconfigure(): Boolean = !persistentRecording

    companion object {
        @JvmStatic fun specOf(source: StateObservable): Any? = source.currentState
    }
}

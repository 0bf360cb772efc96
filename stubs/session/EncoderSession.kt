// Stand-in for CameraX's VideoEncoderSession (named session.EncoderSession in the tree).
package session

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

class EncoderSession(@JvmField val encoderFactory: Any?, @JvmField val executor: Executor, @JvmField val backgroundExecutor: Executor) {
    @Volatile @JvmField var state = recorder.SessionState.NOT_INITIALIZED
    @JvmField var surfaceRequest: Any? = null
    @JvmField var readyFuture: ListenableFuture<Any>? = null
    @JvmField var releaseFuture: ListenableFuture<Any>? = null
    @JvmField var readyCompleter: CallbackToFutureAdapter.Completer<Any>? = null
    @JvmField var releaseCompleter: CallbackToFutureAdapter.Completer<Any>? = null
    @JvmField var encoder: codec.EncoderImpl? = null

    /** Releases the encoder at once and completes the release future. */
    fun terminateNow() {
        state = recorder.SessionState.RELEASED
        encoder?.release()
        encoder = null
        releaseCompleter?.set(this)
    }
}

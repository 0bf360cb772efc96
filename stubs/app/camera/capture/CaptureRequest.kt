// Stand-in for CameraX's in-flight capture (named app.camera.capture.CaptureRequest in the tree): its id, and the pipeline that retries or fails it.
package app.camera.capture

import java.util.concurrent.Executor
import java.util.function.Consumer

class CaptureRequest(@JvmField val requestId: Int, @JvmField val pipeline: CapturePipeline)

/** The picture request: where its callbacks run, how many retries are left, and what it is told on failure. */
class PictureRequest(@JvmField val callbackExecutor: Executor, @JvmField var retriesLeft: Int, @JvmField val onError: (Exception) -> Unit)

class CapturePipeline(
    @JvmField val request: PictureRequest,
    @JvmField val failureSink: Consumer<Any?>,
    @JvmField val retryQueue: Consumer<Any?>,
) {
    @JvmField var isAborted = false
    @JvmField var isCompleted = false

    fun markCompleted() {
        isCompleted = true
    }
}

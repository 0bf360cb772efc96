// Stand-in for CameraX's Recorder encoder-setup callback (named recordercallbacks.RecorderCallback in the tree): the configured encoder, or the setup error, goes to the recorder while its session is current.
package recordercallbacks

import futures.FutureUtils
import recorder.RecorderSurfaceHandler

class RecorderCallback(
    private val handler: RecorderSurfaceHandler, private val session: Any?, @Suppress("UNUSED_PARAMETER") flag: Boolean,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : FutureUtils.Callback {
    override fun onSuccess(value: Any?) {
        val recorder = handler.recorder
        if (value == null || recorder.encoderSession !== session) return
        recorder.videoEncoder = value
    }

    override fun onFailure(error: Throwable) {
        val recorder = handler.recorder
        if (recorder.encoderSession === session) recorder.setupError = error
    }
}

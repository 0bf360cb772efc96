// Stand-in for CameraX's TakePictureRequest error lambdas (named pipeline.CallbackTask): kind 4 hands the error to the app callback.
package pipeline

import errors.CaptureError

class CallbackTask(private val kind: Int, private val request: PictureRequest, private val error: CaptureError) : Runnable {
    override fun run() {
        if (kind == 4) request.callback.onError(error)
    }
}

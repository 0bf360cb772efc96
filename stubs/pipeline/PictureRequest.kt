// Stand-in for CameraX's TakePictureRequest (named pipeline.PictureRequest): the app's executor and in-memory capture callbacks.
package pipeline

import core.CapturedImage
import errors.CaptureError
import java.util.concurrent.Executor

class PictureRequest(@JvmField val executor: Executor, @JvmField val callback: Callback) {
    interface Callback {
        fun onCaptureSuccess(image: CapturedImage)

        fun onError(error: CaptureError)
    }
}

// Stand-in for CameraX's TakePictureRequest result lambda (named pipeline.ImageCallbackTask): kind 0 hands the image to the app callback.
package pipeline

import core.CapturedImage

class ImageCallbackTask(private val request: PictureRequest, private val image: CapturedImage, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) request.callback.onCaptureSuccess(image)
    }
}

// Stand-in for CameraX's ImageCaptureException (named app.camera.core.ImageEncodeException in the tree).
package app.camera.core

class ImageEncodeException(message: String, val imageCaptureError: Int, cause: Throwable?) : Exception(message, cause)

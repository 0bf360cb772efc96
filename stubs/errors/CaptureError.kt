// Stand-in for CameraX's ImageCaptureException (named errors.CaptureError): a capture failure and its error code.
package errors

class CaptureError(@JvmField val imageCaptureError: Int, message: String?, cause: Throwable?) : Exception(message, cause)

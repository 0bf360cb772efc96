// Stand-in for CameraX's CameraAccessExceptionCompat (named device.CameraAccessError in the tree): a camera access failure with its reason code.
package device

class CameraAccessError(@JvmField val reason: Int, message: String?) : Exception(message)

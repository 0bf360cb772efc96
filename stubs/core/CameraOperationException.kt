// Stand-in for CameraX's CameraControl.OperationCanceledException (named core.CameraOperationException in the tree).
package core

class CameraOperationException(message: String) : Exception(message)

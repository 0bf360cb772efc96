// Stand-in for CameraX's session state-callback adapter: the wrapped camera2 session callback, called on the camera executor.
package session

import android.hardware.camera2.CameraCaptureSession

class StateCallbackAdapter(@JvmField val callback: CameraCaptureSession.StateCallback)

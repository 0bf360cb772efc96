// Stand-in for CameraX's SessionConfigurationCompat (named params.CaptureSessionConfig in the tree): the output surfaces and the session state callback.
package params

import android.hardware.camera2.CameraCaptureSession
import android.view.Surface

class CaptureSessionConfig(@JvmField val outputs: List<Surface>, @JvmField val stateCallback: CameraCaptureSession.StateCallback)

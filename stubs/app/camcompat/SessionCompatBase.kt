// Stand-in for camera2-interop's CameraCaptureSessionCompatBaseImpl (named app.camcompat.SessionCompatBase).
package app.camcompat

import android.hardware.camera2.CameraCaptureSession
import java.util.concurrent.Executor

class SessionCompatBase(@JvmField val session: CameraCaptureSession, @JvmField val executor: Executor?)

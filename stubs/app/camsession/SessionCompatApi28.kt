// Stand-in for camera2-interop's CameraCaptureSessionCompatApi28Impl (named app.camsession.SessionCompatApi28).
package app.camsession

import android.hardware.camera2.CameraCaptureSession

class SessionCompatApi28(@JvmField val session: CameraCaptureSession, @JvmField val extra: Any?)

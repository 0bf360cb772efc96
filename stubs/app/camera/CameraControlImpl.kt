// Stand-in for CameraX's Camera2CameraControlImpl: capture callbacks, session-config updates and supported AF modes.
package app.camera

import android.hardware.camera2.CameraCharacteristics

class CameraControlImpl(@JvmField val characteristics: CameraCharacteristicsCompat, @JvmField val zoom: ZoomControl) {
    private val captureCallbacks = LinkedHashSet<Any>()
    private var sessionUpdateId = 0L

    fun addCaptureCallback(callback: Any?) {
        if (callback != null) captureCallbacks.add(callback)
    }

    fun removeCaptureCallback(callback: Any?) {
        if (callback != null) captureCallbacks.remove(callback)
    }

    /** Applies the current options to the session and returns the id of that update. */
    fun updateSessionConfig(): Long = ++sessionUpdateId

    /** The given AF mode when the camera lists it, else the first listed one (0, off, when none). */
    fun supportedAfMode(preferred: Int): Int {
        val modes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES) ?: return 0
        if (modes.contains(preferred)) return preferred
        return modes.firstOrNull() ?: 0
    }
}

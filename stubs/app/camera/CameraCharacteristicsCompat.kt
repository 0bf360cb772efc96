// Stand-in for CameraX's CameraCharacteristicsCompat: the characteristics a camera reports, kept by key.
package app.camera

import android.hardware.camera2.CameraCharacteristics

class CameraCharacteristicsCompat {
    private val values = HashMap<CameraCharacteristics.Key<*>, Any?>()

    fun <T> put(key: CameraCharacteristics.Key<T>, value: T) {
        values[key] = value
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: CameraCharacteristics.Key<T>): T? = values[key] as T?
}

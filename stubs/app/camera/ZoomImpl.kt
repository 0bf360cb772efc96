// Stand-in for CameraX's Camera2 zoom implementation: the sensor crop region for the current zoom ratio.
package app.camera

import android.graphics.Rect

class ZoomImpl(private val sensorRect: Rect) {
    @JvmField var zoomRatio: Float = 1f

    fun cropRegion(): Rect {
        val w = (sensorRect.width() / zoomRatio).toInt()
        val h = (sensorRect.height() / zoomRatio).toInt()
        val left = sensorRect.left + (sensorRect.width() - w) / 2
        val top = sensorRect.top + (sensorRect.height() - h) / 2
        return Rect(left, top, left + w, top + h)
    }
}

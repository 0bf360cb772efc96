// Stand-in for CameraX's FocusMeteringControl (named app.camera.FailureMapper in the tree): the state of one focus/metering request.
package app.camera

import android.graphics.Rect
import android.hardware.camera2.params.MeteringRectangle
import android.util.Rational
import core.MeteringPoint
import futures.Completer
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

class FailureMapper(@JvmField val controller: CameraControlImpl, @JvmField val scheduler: ScheduledExecutorService) {
    @JvmField var isActive = false
    @JvmField var previewAspectRatio: Rational? = null
    @JvmField var focusCallback: FocusResultCallback? = null
    @JvmField var focusCompleter: Completer<Any?>? = null
    @JvmField var cancelCallback: Any? = null
    @JvmField var cancelCompleter: Completer<Any?>? = null
    @JvmField var autoCancelHandle: ScheduledFuture<*>? = null
    @JvmField var timeoutHandle: ScheduledFuture<*>? = null
    @JvmField var afRects: Array<MeteringRectangle> = emptyArray()
    @JvmField var aeRects: Array<MeteringRectangle> = emptyArray()
    @JvmField var awbRects: Array<MeteringRectangle> = emptyArray()
    @JvmField var afRequested = false
    @JvmField var focusCompleted = false
    @JvmField var focusSuccessful = false
    @JvmField var afState = 0
    @JvmField var focusSequence = 0L
    @JvmField var afTriggerCount = 0

    /**
     * Maps at most [maxRegions] normalized points into [cropRegion]; a point outside 0..1 is
     * skipped. The rectangle's side is the point's size times the crop region's width.
     */
    fun meteringRectangles(points: List<MeteringPoint>, maxRegions: Int, aspectRatio: Rational, cropRegion: Rect, mode: Int): List<MeteringRectangle> {
        val rects = ArrayList<MeteringRectangle>()
        // Here aspectRatio is only checked to be positive and mode is never read, whereas CameraX
        // adjusts the points for the preview's aspect ratio.
        if (maxRegions <= 0 || aspectRatio.toFloat() <= 0f) return rects
        for (point in points) {
            if (rects.size >= maxRegions) break
            if (point.x !in 0f..1f || point.y !in 0f..1f) continue
            val cx = cropRegion.left + (point.x * cropRegion.width()).toInt()
            val cy = cropRegion.top + (point.y * cropRegion.height()).toInt()
            val half = (point.size * cropRegion.width() / 2).toInt()
            val rect = Rect(cx - half, cy - half, cx + half, cy + half)
            rect.intersect(cropRegion)
            rects.add(MeteringRectangle(rect, MeteringRectangle.METERING_WEIGHT_MAX))
        }
        return rects
    }

    /**
     * In this stub overrideAeMode is ignored and no trigger request is built, whereas CameraX's
     * triggerAf overrides the AE mode on the trigger when it is true.
     */
    fun triggerAf(overrideAeMode: Boolean) {
        afTriggerCount++
        controller.updateSessionConfig()
    }

    fun cancelFocusAndMetering() {
        controller.removeCaptureCallback(focusCallback)
        focusCompleter?.setException(core.CameraOperationException("Cancelled by cancelFocusAndMetering()"))
        focusCompleter = null
        afRects = emptyArray()
        aeRects = emptyArray()
        awbRects = emptyArray()
        afRequested = false
        controller.updateSessionConfig()
    }
}

/*
 * Decides whether a replay snapshot is due by tracking rectangles in order. With no previousRects
 * each rect is copied into collectedRects; otherwise rects are compared by position and any
 * mismatch sets changed, which shouldSnapshot combines with forced and stopped.
 */
package app.replay

import android.graphics.Point
import android.graphics.Rect
import com.android.billingclient.api.e_2

internal class DirtyRectTracker internal constructor(
    enabled: Boolean = true,
    pauseCheck: (() -> Boolean)? = null,
) {
    val enabled: Boolean = enabled
    val pauseCheck: (() -> Boolean)? = pauseCheck

    val lock = e_2(2)

    var previousRects: List<Rect>? = null
    val collectedRects = ArrayList<Rect>()
    var matchIndex = 0
    var changed = false
    var forced = false
    var stopped = false

    val tempRect = Rect()
    val tempPoint = Point()

    fun shouldSnapshot(): Boolean {
        // Once pauseCheck reports true, stopped stays set, because nothing here clears it.
        if (pauseCheck?.invoke() == true) {
            stopped = true
        }

        return forced || changed || stopped
    }

    fun trackRect(rect: Rect) {
        val localRects = previousRects
        if (localRects == null) {
            // No previous state to compare against, everything is added
            collectedRects.add(Rect(rect))
            return
        }

        // matchIndex advances even on a mismatch, and a rect past the end of previousRects falls
        // through and also marks the pass changed.
        if (matchIndex < localRects.size) {
            if (localRects[matchIndex++] == rect) {
                return
            }
        }

        changed = true
    }

}

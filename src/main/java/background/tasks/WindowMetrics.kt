/*
 * Unwraps a context to its Activity, measures that activity's maximum window bounds along a path
 * chosen by API level, and reports their width and height in pixels, with the display density, to
 * a listener cast to MetricsReceiver. Both logging helpers build their tag through tagFor, so the
 * loggable check and the emitted tag always match, and they format or emit only when
 * Log.isLoggable allows. hasMatchingView searches a view tree separately from the metrics path.
 */
package background.tasks

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.media3.MetricsReceiver
import app.lifecycle.observer.F0_2
import app.lifecycle.observer.s0_2
import app.lifecycle.observer.r0_2
import app.lifecycle.observer.q0_2
import app.lifecycle.observer.p0_2
import app.lifecycle.observer.o0_2
import app.lifecycle.observer.n0_2
import app.lifecycle.observer.l0_2
import ui.MetricsListener
import ui.ApplyPlacementAction
import com.newrelic.agent.android.instrumentation.LogInstrumentation

/**
 * Reports the activity's maximum window size and the display density to a
 * listener, and offers log helpers whose tags are prefixed with `TRuntime.`.
 */
internal object WindowMetrics {
    @JvmField
    var cache: AudioPlayerConfigPigeon? = null

    /**
     * Reports nothing when no Activity is found, and the listener must also be a MetricsReceiver
     * or the final cast throws ClassCastException.
     */
    @JvmStatic
    fun applyWindowMetrics(
        context: Context,
        target: MetricsListener,
    ) {
        val activity = findActivity(context) ?: return
        val sdk = Build.VERSION.SDK_INT
        // Maximum bounds available to the activity's display area.
        val bounds: Rect =
            if (sdk >= Build.VERSION_CODES.R) {
                // On API 30 and later the bounds come from maximumWindowMetrics, and the !! throws
                // if the service lookup returns null.
                activity.getSystemService(WindowManager::class.java)!!.maximumWindowMetrics.bounds
            } else {
                val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display: Display = windowManager.defaultDisplay
                val size: Point = k5.m_2.c(display)
                // Below API 30 the bounds start at the origin and are sized by the point obtained
                // for the default display.
                Rect(0, 0, size.x, size.y)
            }
        val insets: F0_2 =
            if (sdk >= Build.VERSION_CODES.R) {
                if (sdk < Build.VERSION_CODES.R) {
                    throw Exception("Incompatible SDK version")
                }
                o5.a_2.a.a(activity)
            } else {
                (
                    when {
                        sdk >= 36 -> s0_2()
                        sdk >= 35 -> r0_2()
                        sdk >= 34 -> q0_2()
                        sdk >= 31 -> p0_2()
                        sdk >= 30 -> o0_2()
                        sdk >= 29 -> n0_2()
                        else -> l0_2()
                    }
                ).b()
            }
        val windowBounds = h5.b_2(bounds)
        val width = windowBounds.a().width().toFloat()
        val height = windowBounds.a().height().toFloat()
        // Density is read from the context that was passed in, not from the unwrapped activity.
        val density = context.resources.displayMetrics.density
        (target as MetricsReceiver).onMetrics(width, height, density)
    }

    @JvmStatic
    fun logDebug(
        tag: String,
        format: String,
        arg: Any?,
    ) {
        // The format string is applied only after the loggable check passes, so disabled debug
        // logging never runs String.format.
        val prefixed = tagFor(tag)
        if (Log.isLoggable(prefixed, Log.DEBUG)) {
            LogInstrumentation.d(prefixed, String.format(format, arg))
        }
    }

    @JvmStatic
    fun logError(
        tag: String,
        message: String,
        t: Exception,
    ) {
        val prefixed = tagFor(tag)
        if (Log.isLoggable(prefixed, Log.ERROR)) {
            LogInstrumentation.e(prefixed, message, t)
        }
    }

    /**
     * Follows baseContext links recursively until it reaches an Activity, and ends with null on a
     * null context or on one that is neither an Activity nor a ContextWrapper.
     */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        if (context == null) {
            return null
        }
        if (context is Activity) {
            return context
        }
        if (context is ContextWrapper) {
            return findActivity(context.baseContext)
        }
        return null
    }

    /**
     * Below API 26, Log.isLoggable throws for tags longer than 23 characters, so the tag is cut:
     * the nine-character prefix plus an 18-character tag gives 27 characters, which are trimmed to
     * 23.
     */
    @JvmStatic
    fun tagFor(tag: String): String {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val full = "TRuntime." + tag
            return if (full.length > 23) full.substring(0, 23) else full
        }
        return "TRuntime.$tag"
    }

    /**
     * Depth-first, pre-order search that tests a view before its children and stops at the first
     * match; a null view yields false.
     */
    @JvmStatic
    fun hasMatchingView(
        view: View?,
        predicate: ApplyPlacementAction,
    ): Boolean {
        if (view == null) {
            return false
        }
        if (predicate.matches(view)) {
            return true
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                if (hasMatchingView(view.getChildAt(i), predicate)) {
                    return true
                }
            }
        }
        return false
    }
}

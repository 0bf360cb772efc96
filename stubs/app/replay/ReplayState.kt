// Stand-in for PostHog Android's session replay integration (named app.replay.ReplayState in the tree): tracked views, the capture executor and the snapshots taken.
package app.replay

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import com.posthog.PostHogConfig
import com.posthog.internal.replay.PostHogSessionReplayHandler
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import java.util.concurrent.ExecutorService

class ReplayState(@JvmField val config: PostHogConfig, @JvmField val executor: ExecutorService) {
    class ViewState(
        @JvmField val drawListener: ViewTreeObserver.OnDrawListener?,
        @JvmField val layoutListener: ViewTreeObserver.OnGlobalLayoutListener?,
        @JvmField val drawState: DrawState,
    ) {
        constructor(drawState: DrawState) : this(null, null, drawState)
    }

    @JvmField var isActive = false
    @JvmField var replayHandler: PostHogSessionReplayHandler? = null
    @JvmField val viewStates: MutableMap<View, ViewState> = WeakHashMap()
    /** The decor views being watched, as the window callback names them. */
    val trackedViews: MutableMap<View, ViewState> get() = viewStates
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    @JvmField var snapshotCount = 0
    /** Whether session replay is on for this session, read once. */
    @JvmField var replayEnabled: Lazy<Any?> = lazy { isActive }

    /** Touches recorded for the replay, oldest first. */
    @JvmField val touchEvents = ArrayList<com.posthog.internal.replay.RRIncrementalMouseInteractionEvent>()

    val isEnabled: Boolean get() = isActive

    /** Records a touch at the event's position (in dp) at [time]. */
    fun recordTouch(time: Long, event: android.view.MotionEvent, type: com.posthog.internal.replay.RRMouseInteraction) {
        val density = android.content.res.Resources.getSystem().displayMetrics.density
        val data = com.posthog.internal.replay.RRIncrementalMouseInteractionData(
            0, type, (event.x / density).toInt(), (event.y / density).toInt(),
            com.posthog.internal.replay.RRIncrementalSource.MouseInteraction, 2, null,
        )
        synchronized(touchEvents) { touchEvents.add(com.posthog.internal.replay.RRIncrementalMouseInteractionEvent(data, time)) }
    }

    /** Runs [block]; a failure is logged and gives null. */
    fun callSafely(block: () -> Any?): Any? =
        try {
            block()
        } catch (e: Throwable) {
            config.logger.log("Session Replay check failed: $e.")
            null
        }

    fun isAnimating(view: View): Boolean {
        val animation = view.animation ?: return false
        return animation.hasStarted() && !animation.hasEnded()
    }

    /** Takes a snapshot of the view's tree while both the view and its window are alive. */
    fun generateSnapshot(view: WeakReference<View>, window: WeakReference<Window>) {
        if (view.get() == null || window.get() == null) return
        snapshotCount++
    }
}

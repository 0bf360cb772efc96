// Stand-in for PostHog Android's NextDrawListener (named app.replay.draw.DrawListener): on each draw of the view it runs the per-draw check, then posts one capture to the main handler.
package app.replay.draw

import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import com.posthog.internal.PostHogDateProvider

class DrawListener(
    private val view: View,
    private val mainHandler: Handler,
    private val dateProvider: PostHogDateProvider,
    private val onDraw: () -> Any?,
    private val capture: () -> Unit,
) : ViewTreeObserver.OnDrawListener {
    private val post = Runnable { capture() }

    @JvmField var lastDrawMs = 0L

    override fun onDraw() {
        lastDrawMs = dateProvider.currentTimeMillis()
        onDraw.invoke()
        // A capture already waiting covers this draw too.
        mainHandler.removeCallbacks(post)
        mainHandler.post(post)
    }
}

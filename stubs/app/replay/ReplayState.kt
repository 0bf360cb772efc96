// Stand-in for PostHog Android's session replay integration (named app.replay.ReplayState in the tree): tracked views, the capture executor and the snapshots taken.
package app.replay

import android.view.View
import android.view.Window
import com.posthog.PostHogConfig
import com.posthog.internal.replay.PostHogSessionReplayHandler
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import java.util.concurrent.ExecutorService

class ReplayState(@JvmField val config: PostHogConfig, @JvmField val executor: ExecutorService) {
    class ViewState(@JvmField val drawState: DrawState)

    @JvmField var isActive = false
    @JvmField var replayHandler: PostHogSessionReplayHandler? = null
    @JvmField val viewStates: MutableMap<View, ViewState> = WeakHashMap()
    @JvmField var snapshotCount = 0

    /** Takes a snapshot of the view's tree while both the view and its window are alive. */
    fun generateSnapshot(view: WeakReference<View>, window: WeakReference<Window>) {
        if (view.get() == null || window.get() == null) return
        snapshotCount++
    }
}

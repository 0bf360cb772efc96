// Stand-in for library lambdas merged as app.common.IndexedTask: kind 27 is PostHog replay's check whether a drawn view can be captured.
package app.common

import android.view.View
import app.replay.ReplayState

class IndexedTask(val kind: Int, val first: Any?, val second: Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        27 -> {
            val view = second as View
            (first as ReplayState).isActive && view.isShown && view.width > 0 && view.height > 0
        }
        else -> throw IllegalArgumentException("unknown kind $kind")
    }
}

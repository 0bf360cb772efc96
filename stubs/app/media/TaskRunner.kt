// Stand-in for Media3's HandlerWrapper (posts runnables on an android.os.Handler).
package app.media

import android.os.Handler

class TaskRunner(@JvmField val handler: Handler) {
    fun post(runnable: Runnable): Boolean = handler.post(runnable)
}

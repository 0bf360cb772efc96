// Stand-in for an ActivityRecreator posted lambda (named cleanup.PostedRunnable in the tree); kind 5 unregisters the recreation callbacks.
package cleanup

import android.app.Application

class PostedRunnable(private val kind: Int, private val application: Application, private val callbacks: Application.ActivityLifecycleCallbacks) : Runnable {
    override fun run() {
        when (kind) {
            5 -> application.unregisterActivityLifecycleCallbacks(callbacks)
            else -> throw IllegalArgumentException("PostedRunnable kind $kind")
        }
    }
}

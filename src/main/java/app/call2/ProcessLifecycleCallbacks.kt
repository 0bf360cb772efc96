/*
 * When built with kind 0, keeps ProcessGuard.activityCount as the number of activities created and
 * not yet destroyed since registration; other kinds do nothing.
 */
package app.call2

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Kind 0: counts the app's live activities for the process guard. */
class ProcessLifecycleCallbacks(val app: Application, val kind: Int) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Increments under the ProcessGuard lock, which is the same lock the decrement takes.
        if (kind == 0) synchronized(ProcessGuard) { ProcessGuard.activityCount++ }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (kind == 0) synchronized(ProcessGuard) {
            // Never drops below zero, for example when destroys outnumber the creates that were
            // counted.
            if (ProcessGuard.activityCount > 0) ProcessGuard.activityCount--
        }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}

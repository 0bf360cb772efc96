/*
 * Ties a mini-app page's resumed flag to the lifecycle of the one activity that shows it. Every
 * other lifecycle event, and every other activity, is ignored.
 */
package app.call2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.miniapp.PageState

/** Kind 1: pauses and resumes a mini-app page with the activity that shows it. */
class PageLifecycleCallbacks(private val page: PageState, kind: Int) : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) = onState(activity, true)

    override fun onActivityPaused(activity: Activity) = onState(activity, false)

    private fun onState(activity: Activity, resumed: Boolean) {
        // This is an identity check, so callbacks for any other activity in the application leave
        // the page unchanged.
        if (activity !== page.activity) return
        page.resumed = resumed
        // The flag is set before resumeOrPause runs, so that call sees the new state.
        page.resumeOrPause()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}

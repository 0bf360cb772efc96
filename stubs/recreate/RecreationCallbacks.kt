// Stand-in for AndroidX core's ActivityRecreator.LifecycleCheckCallbacks (named recreate.RecreationCallbacks in the tree): notes whether the activity being recreated started or was destroyed.
package recreate

import android.app.Activity
import android.app.Application
import android.os.Bundle

class RecreationCallbacks(activity: Activity) : Application.ActivityLifecycleCallbacks {
    @JvmField var currentlyRecreatingToken: Any? = null
    private var activity: Activity? = activity
    @JvmField var started = false
    @JvmField var destroyed = false

    override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(a: Activity) { if (a === activity) started = true }
    override fun onActivityResumed(a: Activity) {}
    override fun onActivityPaused(a: Activity) {}
    override fun onActivityStopped(a: Activity) {}
    override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(a: Activity) {
        if (a === activity) {
            activity = null
            destroyed = true
        }
    }
}

/*
 * Counts resumed instances of the package's launcher activity and, once that count falls to zero,
 * posts an AppBackgroundedTask after a grace delay. A resume inside that delay cancels the task.
 * The first created activity fixes CallLaunch.origin as RESTORE or ACTIVITY, depending on whether
 * saved state was passed. Resumes also restore answered calls and record a one-time ACTIVE_SEEN
 * guard trip, both gated on GalveTraLatches.isNew().
 */
package app.call2

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.galvetra.GalveTraLatches
import app.galvetra.GuardEvent
import app.galvetra.LaunchOrigin

object ActivityTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Kept so that a later resume or pause can cancel the posted task before it runs.
     */
    internal var pendingPauseTask: Runnable? = null

    // Process-lifetime observation latches.
    @Volatile var activeSeen: Boolean = false

    /**
     * Changed only under the object lock and never below zero.
     */
    @Volatile var resumedCount = 0

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    // Delay after the last launcher activity pauses before the app counts as backgrounded.
    private const val CALL_LOST_GRACE_MS = 700L

    private var launcherComponent: ComponentName? = null
    /**
     * Set before the lookup runs, so a failed or null lookup is never retried and every later
     * check returns false.
     */
    private var launcherResolved = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The first activity creation records how the process was launched.
        val origin = CallLaunch.origin
        val restored = savedInstanceState != null
        // Locking on the origin lets only the first creation set the value.
        synchronized(origin) {
            if (origin.value == null) {
                origin.value = if (restored) LaunchOrigin.RESTORE else LaunchOrigin.ACTIVITY
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (queryIsLauncherActivity(activity)) {
            synchronized(this) {
                resumedCount = resumedCount + 1
            }
            // With a pause at 0 ms and a resume at 300 ms, the 700 ms task is removed and
            // backgrounding never fires.
            val pending = pendingPauseTask
            if (pending != null) {
                handler.removeCallbacks(pending)
            }
            pendingPauseTask = null
        }

        if (GalveTraLatches.isNew()) {
            try {
                val appContext = activity.application
                // Any failure here is swallowed so the resume callback still finishes.
                CallManager2.restoreAnsweredCalls(appContext)
            } catch (_: Throwable) {
            }
        }

        // This flips once per process; if latches are not new or the store is null at that moment,
        // the trip is not recorded later.
        if (!activeSeen) {
            activeSeen = true
            if (GalveTraLatches.isNew()) {
                val store = GalveTraLatches.store
                if (store != null) {
                    store.recordGuardTrip(GuardEvent.ACTIVE_SEEN)
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (queryIsLauncherActivity(activity)) {
            val becameIdle: Boolean
            synchronized(this) {
                if (resumedCount > 0) {
                    resumedCount = resumedCount - 1
                }
                becameIdle = resumedCount == 0
            }
            if (becameIdle) {
                if (GalveTraLatches.isNew()) {
                    val application = activity.application
                    val pending = pendingPauseTask
                    // The earlier task is removed first so only one background task is pending.
                    if (pending != null) {
                        handler.removeCallbacks(pending)
                    }
                    val newTask = AppBackgroundedTask(application, 0)
                    pendingPauseTask = newTask
                    handler.postDelayed(newTask, CALL_LOST_GRACE_MS)
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    // Resolves the launcher component once; only that activity drives the foreground count.
    fun queryIsLauncherActivity(activity: Activity): Boolean {
        synchronized(this) {
            if (!launcherResolved) {
                launcherResolved = true
                try {
                    launcherComponent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.component
                } catch (_: Throwable) {
                }
            }
        }
        // Without a resolved launcher component, no activity affects the count.
        val launcher = launcherComponent ?: return false
        return activity.componentName == launcher
    }
}

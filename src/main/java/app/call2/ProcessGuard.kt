/*
 * Decides whether the app process may kill itself, and schedules that check repeatedly on the main
 * thread. register installs lifecycle callbacks and posts the first check once per process.
 * enforceKillPolicy gathers probes of app state into a KillState, then picks the first reason to
 * stay alive. The process is killed only when no reason matches. register and the activityCount
 * read share this object's monitor.
 */
package app.call2

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import app.call2.CallManager2
import app.call2.CallNativeHelper
import app.galvetra.GalveTraLatches
import app.kill.KillReason
import app.kill.KillState
import app.task.DispatchRunnable

object ProcessGuard {
    @JvmField
    var registered = false
    @JvmField
    var startUptime = Process.getStartUptimeMillis()

    @Synchronized
    fun register(app: Application) {
        // The flag is checked under the lock, so a second call posts no duplicate check chain.
        if (registered) return
        registered = true
        app.registerActivityLifecycleCallbacks(
            ProcessLifecycleCallbacks(app, 0)
        )
        // The check runs on the main looper five minutes after registration, and DispatchRunnable
        // kind 9 posts it again every five minutes.
        handler.value.postDelayed(DispatchRunnable(app, 9), 5 * 60 * 1000L)
    }
    /**
     * Read under this object's lock in enforceKillPolicy; any value above zero blocks the kill.
     */
    @JvmField
    var activityCount = 0

    // Kills the process only when none of the reasons to keep it alive applies.
    @JvmStatic
    fun enforceKillPolicy(app: Application) {
        // A failed probe counts as absent here, and absence is itself a reason, so it still
        // prevents the kill.
        val hasPendingChange = runCatching { GalveTraLatches.launchState.readTime.pendingDiffers }.getOrDefault(false)
        val hasHost = runCatching {
            if (app is FlutterHost) {
            }
            true
        }.getOrDefault(false)
        val hasActivity: Boolean
        val uptime: Long
        synchronized(this) {
            hasActivity = activityCount > 0
            uptime = SystemClock.uptimeMillis() - startUptime
        }

        val hasForegroundService = runCatching {
            val am =
                app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            @Suppress("DEPRECATION")
            val services =
                am.getRunningServices(Integer.MAX_VALUE)
            // Matches only services of this package running in this process; a null list counts as
            // a service present.
            services?.any {
                it.pid == Process.myPid() && it.service.packageName == app.packageName
            } ?: true
        }.getOrDefault(true)

        // A failing probe defaults to true, which keeps the process alive.
        val hasActiveCalls = runCatching {
            CallManager2.hasActiveCalls()
        }.getOrDefault(true)

        val hasAudioInCall = runCatching {
            val am =
                app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            am.mode == AudioManager.MODE_IN_COMMUNICATION || am.mode == AudioManager.MODE_IN_CALL
        }.getOrDefault(true)
        val hasInputs = runCatching {
            CallNativeHelper.helperInstance.getQueue(app).readAll().isNotEmpty()
        }.getOrDefault(true)

        val state = KillState(
            hasPendingChange = hasPendingChange,
            hasHost = hasHost,
            hasActivity = hasActivity,
            uptime = uptime,
            hasForegroundService = hasForegroundService,
            hasActiveCalls = hasActiveCalls,
            hasAudioInCall = hasAudioInCall,
            hasInputs = hasInputs
        )

        // The order decides which reason is reported: for example, with no activity and 4 minutes
        // of uptime the result is TOO_SOON, before services are consulted.
        val reason = when {
            !state.hasPendingChange -> {
                KillReason.NO_PENDING_CHANGE
            }
            !state.hasHost -> {
                KillReason.HOST
            }
            state.hasActivity -> {
                KillReason.ACTIVITY
            }
            state.uptime < 5 * 60 * 1000L -> {
                KillReason.TOO_SOON
            }
            state.hasForegroundService -> {
                KillReason.SERVICE
            }
            state.hasActiveCalls -> {
                KillReason.CALL
            }
            state.hasAudioInCall -> {
                KillReason.AUDIO_IN_CALL
            }
            state.hasInputs -> {
                KillReason.INPUTS
            }
            else -> null
        }


        // Every probe failure leads to a non-null reason, so only clean, all-idle readings reach
        // the kill.
        if (reason == null) {
            Process.killProcess(Process.myPid())
        }
    }
    /**
     * Created on first use, and bound to the main looper regardless of the calling thread.
     */
    @JvmField
    val handler = lazy { Handler(Looper.getMainLooper()) }

}

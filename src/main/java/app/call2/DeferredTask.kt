/*
 * Work run later: kind 0 clears the pending-task marker and, only if no activity is started,
 * reports the app as backgrounded, swallowing any error; other kinds run StartupTasks.
 */
package app.call2

import android.app.Application

class DeferredTask(private val application: Application, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                AppLifecycle.pendingTask = null
                if (AppLifecycle.startedActivities <= 0) {
                    try {
                        CallRegistry.onAppBackgrounded(application)
                    } catch (e: Throwable) {
                    }
                }
            }
            else -> StartupTasks.run(application)
        }
    }
}

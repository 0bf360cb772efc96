package app.call2

import android.app.Application
import android.content.Context
import app.calls.notify.CallPhase
import app.calls.notify.CallState

/** The launcher-activity tracker, as the deferred tasks name it. */
typealias AppLifecycle = ActivityTracker

/** The task posted when the last launcher activity pauses (kind 0). */
typealias AppBackgroundedTask = DeferredTask

/** The backgrounded task waiting to run, if any. */
internal var ActivityTracker.pendingTask: Runnable?
    get() = pendingPauseTask
    set(value) { pendingPauseTask = value }

/** The launcher activities currently resumed. */
val ActivityTracker.startedActivities: Int get() = resumedCount

/** The app's deferred start-up work (DeferredTask kind 1): the call helper's one-time setup. */
object StartupTasks {
    fun run(application: Application) {
        CallNativeHelper.helperInstance.initialize(application)
    }
}

/** The app left the foreground: answered calls go on in the call service. */
fun CallController.onAppBackgrounded(context: Context) {
    restoreAnsweredCalls(context)
}

/** Hands each answered call to the call service again, so it holds the call in the foreground. */
fun CallController.restoreAnsweredCalls(context: Context) {
    val app = context.applicationContext
    appContext = app
    val answered = synchronized(this) { records.all().filter { it.phase == CallPhase.ANSWERED } }
    for (record in answered) {
        CallNativeHelper.sendCallAction(app, CallState.ANSWERED, record.callId, record.isVideo)
    }
}

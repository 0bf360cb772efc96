package app.runnables

import app.call2.MainThreadNotifier

/** Posted work of a notifier; kind 24 tells the call manager's listeners that the tracked calls changed. */
class NotifierRunnable(private val notifier: MainThreadNotifier, private val kind: Int) : Runnable {
    override fun run() {
        notifier.notifyChanged()
    }
}

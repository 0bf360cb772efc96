package app.tasks

/** Runs a callback with a value, posted where the caller wants it; kind 15 hands a ring record to its callback. */
class PendingTask(private val kind: Int, private val callback: (Any?) -> Any?, private val value: Any?) : Runnable {
    override fun run() {
        callback(value)
    }
}

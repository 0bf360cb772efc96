package app.camera

/**
 * A finished answer posted to the main thread: kind 2 hands a shortcut pin request's result
 * (target the ShortcutPinner) to its callback.
 */
class DispatchRunnable(val target: Any?, val callback: Any?, val value: Any?, val kind: Int) : Runnable {
    override fun run() {
        @Suppress("UNCHECKED_CAST")
        (callback as (Any?) -> Any?).invoke(value)
    }
}

package app.timeout

import app.share.ProbeTracker

/** The timeout of one query round ([kind] 6): ends round [generation] if replies are still missing. */
class ProbeTimeout(private val generation: Int, private val kind: Int, private val tracker: ProbeTracker) : Runnable {
    override fun run() {
        tracker.onTimeout(generation)
    }
}

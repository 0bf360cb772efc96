package app.share

import app.tunnel.ProbeScheduler

/**
 * The bridge's query round: [pending] replies still expected from the queried services, the
 * round's [generation], and the [scheduler] its timeout runs on.
 */
class ProbeTracker(val scheduler: ProbeScheduler) {
    @Volatile
    var pending = 0

    @Volatile
    var generation = 0

    /** Ends the round: no reply is expected any more. */
    fun finish() {
        pending = 0
    }

    /** One queried service answered; the round ends with the last answer. */
    fun onReply() {
        if (pending > 0) pending--
    }

    /** The timeout of round [round]: a later round or a finished one ignores it. */
    fun onTimeout(round: Int) {
        if (round != generation || pending <= 0) return
        finish()
        scheduler.onTimeout()
    }
}

package push

import app.call3.HoldEndReason

/** End reasons of end-call pushes. */
object PushEndReasons {
    /** An end push means the caller hung up. */
    @JvmField
    val DEFAULT: HoldEndReason = HoldEndReason.REMOTE_ENDED
}

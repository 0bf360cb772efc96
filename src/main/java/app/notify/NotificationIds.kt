package app.notify

import app.support.CallIds

/** Notification ids of a call: the ring and ongoing notification share one id per call. */
object NotificationIds {
    @JvmStatic
    fun forCall(callId: String): Int = CallIds.hashCallId(callId)
}

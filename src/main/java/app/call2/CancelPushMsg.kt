package app.call2

/** Cancel push message. */
data class CancelPushMsg(
    val cancelReason: RemoteEndReason,
    val ringingHere: Boolean?,
    val ignoredLive: Boolean?,
    val mustReport: Boolean?,
)

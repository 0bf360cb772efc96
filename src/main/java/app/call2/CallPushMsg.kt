package app.call2

/** Inbound call push message. */
data class CallPushMsg(
    val callerRegistrationId: String,
    val recipientRegistrationId: String?,
    val recipientAccountId: String?,
    val recipientIsActive: Boolean,
    val isVideo: Boolean,
    val isRepeat: Boolean,
    val processUptimeAtPushMs: Long,
    val beforeFirstActive: Boolean,
    val mustReport: Boolean?,
    val recentPushes: Long?,
    val cacheHit: Boolean?,
    val cacheBlocked: Boolean?,
    val notShown: Boolean?,
)

package app.call3

// Push details recorded with a journaled push record.
data class CallPushInput(
    val callerRegistrationId: String,
    val recipientRegistrationId: String?,
    val recipientAccountId: String?,
    val recipientIsActive: Boolean,
    val isVideo: Boolean,
    val isRepeat: Boolean,
    val processUptimeAtPushMs: Long,
    val beforeFirstActive: Boolean,
)

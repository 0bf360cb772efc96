package app.call2

/**
 * Sent when a push was rejected: the [rejectReason] and, if known, whether it [mustReport].
 */
data class PushRejectedMsg(
    val rejectReason: OfferRejectReason,
    val mustReport: Boolean?,
)

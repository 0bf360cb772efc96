package push

/** Delivery facts of one push message as the messaging service received it. */
data class PushMeta(
    val messageId: String?,
    val sentTimeMs: Long,
    val priority: Int,
    val originalPriority: Int,
)

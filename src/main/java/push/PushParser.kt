package push

/** Field readers shared by the call push paths. */
object PushParser {
    /** A plain decimal number: optional sign, digits, optional fraction. */
    val numberPattern = Regex("^[-+]?\\d+(\\.\\d+)?$")

    /**
     * The call id: the message id when present and not blank, else the second dot-separated part
     * of the payload.
     */
    @JvmStatic
    fun extractCallId(data: Map<String, Any?>): String? {
        val messageId = (data["messageId"] as? String)?.trim()
        if (!messageId.isNullOrEmpty()) return messageId
        return (data["payload"] as? String)?.split('.')?.getOrNull(1)?.trim()?.takeIf { it.isNotEmpty() }
    }
}

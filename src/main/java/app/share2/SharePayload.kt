package app.share2

/** What the share sheet staged for the app: the files, the chosen contact ids and the message. */
data class SharePayload(
    val files: List<SharedFileMetadata>,
    val contacts: Set<String>,
    val message: String?,
)

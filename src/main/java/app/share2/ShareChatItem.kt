package app.share2

/** One chat the share can go to, as read from the chat database. */
data class ShareChatItem(
    val chatId: String,
    val chatName: String,
    val imagePath: String?,
    val isGroup: Boolean,
    val isPinned: Boolean,
    val hasUnread: Boolean,
)

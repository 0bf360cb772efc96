package app.share2

/** What the share screen shows: every chat, the chats passing the search, the shared files, the search, the picked chats and the comment. */
data class ShareUiState(
    val allChats: List<ShareChatItem> = emptyList(),
    val filteredChats: List<ShareChatItem> = emptyList(),
    val files: List<SharedFileMetadata> = emptyList(),
    val hasSuperGroups: Boolean = false,
    val searchQuery: String = "",
    val isSearchActive: Boolean = false,
    val selectedChatIds: Set<String> = emptySet(),
    val commentText: String = "",
)

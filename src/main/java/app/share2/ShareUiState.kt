package app.share2

/** What the share screen shows: every chat, the chats passing the search, and the shared files. */
data class ShareUiState(
    val allChats: List<ShareChatItem> = emptyList(),
    val filteredChats: List<ShareChatItem> = emptyList(),
    val files: List<SharedFileMetadata> = emptyList(),
    val searchQuery: String = "",
    val isSearchActive: Boolean = false,
    val selectedChatIds: Set<String> = emptySet(),
    val hasSuperGroups: Boolean = false,
    val commentText: String = "",
)

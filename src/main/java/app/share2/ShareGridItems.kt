package app.share2

/** The chats the share grid shows: those passing the search. */
val ShareUiState.items: List<ShareChatItem> get() = filteredChats

package app.chatpicker.ui

import app.share2.ShareUiState

/** The share screen's chat picker. */
object ChatPickerScreen {
    /**
     * One node for the screen: the search text while the search is open, a row per chat passing
     * it (content = whether it is picked) and the comment. The callbacks belong to the rows' input
     * handling, which this renderer does not have.
     */
    @Suppress("UNUSED_PARAMETER")
    fun Content(
        state: ShareUiState,
        onClose: () -> Unit,
        onSearchQueryChanged: (String) -> Unit,
        onToggleSearch: (Boolean) -> Unit,
        onChatSelected: (String) -> Unit,
        onCommentChanged: (String) -> Unit,
        onClearComment: () -> Unit,
        onSend: () -> Unit,
        onDismiss: () -> Unit,
        composer: K0.m_2,
        changed: Int,
    ) {
        val impl = composer as K0.s_2
        impl.Z(-1_126_518_215)
        val screen = v1.H_2()
        if (state.isSearchActive) screen.add(v1.H_2().apply { text = state.searchQuery })
        for (chat in state.filteredChats) {
            screen.add(v1.H_2().apply { text = chat.chatName; content = chat.chatId in state.selectedChatIds })
        }
        screen.add(v1.H_2().apply { text = state.commentText })
        impl.node.add(screen)
        impl.s()
    }
}

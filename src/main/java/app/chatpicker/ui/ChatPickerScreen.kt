package app.chatpicker.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.call2.LabelSemantics
import app.share2.ShareUiState

/** The share screen's chat picker. */
object ChatPickerScreen {
    /**
     * One node for the screen: close, the search toggle, the search text while the search is open, a
     * row per chat passing it (content = whether it is picked), the comment, clear and send. Each node
     * carries its callback as the ring screen's buttons do: a semantics label and a click, or, for the
     * two texts, a set-text action beside the label.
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
        screen.add(v1.H_2().apply { modifier = clickable("Close", onClose) })
        screen.add(v1.H_2().apply { modifier = clickable("Search") { onToggleSearch(!state.isSearchActive) } })
        if (state.isSearchActive) screen.add(v1.H_2().apply { text = state.searchQuery; modifier = editable("Search chats", onSearchQueryChanged) })
        for (chat in state.filteredChats) {
            screen.add(v1.H_2().apply {
                text = chat.chatName; content = chat.chatId in state.selectedChatIds
                modifier = clickable(chat.chatName) { onChatSelected(chat.chatId) }
            })
        }
        screen.add(v1.H_2().apply { text = state.commentText; modifier = editable("Comment", onCommentChanged) })
        screen.add(v1.H_2().apply { modifier = clickable("Clear", onClearComment) })
        screen.add(v1.H_2().apply { modifier = clickable("Send", onSend) })
        impl.node.add(screen)
        impl.s()
    }

    /** A semantics [label] and a click calling [onClick]. */
    private fun clickable(label: String, onClick: () -> Unit): Modifier =
        androidx.compose.foundation.p_2.h(D1.k_2.a(W0.m_2.d, LabelSemantics(label, 3)), false, null, D1.g_2(0), onClick, 3)

    /** A semantics [label] and the set-text action calling [onChange]. */
    private fun editable(label: String, onChange: (String) -> Unit): Modifier =
        D1.k_2.a(W0.m_2.d) { receiver: SemanticsPropertyReceiver ->
            LabelSemantics(label, 3)(receiver)
            receiver["SetText"] = onChange
        }
}

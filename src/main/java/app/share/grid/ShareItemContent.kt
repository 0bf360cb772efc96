package app.share.grid

import app.share2.ShareChatItem
import app.share2.ShareUiState

/**
 * One cell of the share grid: the chat at the index, by name, marked when it is picked. [onSelect]
 * belongs to the cell's input handling, which the renderer does not have.
 */
class ShareItemContent(
    private val items: List<ShareChatItem>,
    private val state: ShareUiState,
    private val onSelect: (Any?) -> Any?,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        val chat = items[index as Int]
        val impl = composer as K0.s_2
        impl.Z(699_646_206)
        impl.node.add(v1.H_2().apply { text = chat.chatName; content = chat.chatId in state.selectedChatIds })
        impl.s()
        return Unit
    }
}

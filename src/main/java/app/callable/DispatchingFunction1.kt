package app.callable

import app.share2.ShareChatViewModel
import app.share2.ShareUiState

/** The bound one-argument function references of the share screen's view model, by [kind]. */
class DispatchingFunction1(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int,
) : Qe.o(arity, flags, owner, receiver, name, signature), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val state = (e as ShareChatViewModel).state
        state.value = when (kind) {
            // onSearchQueryChanged: the chats whose name holds the query, ignoring case.
            27 -> state.value.filtered(p1 as String)
            // onToggleSearch: closing the search drops the query and shows every chat again.
            28 -> if (p1 as Boolean) state.value.copy(isSearchActive = true) else state.value.copy(isSearchActive = false).filtered("")
            // onChatSelected: a tap picks the chat, a second tap drops it.
            29 -> state.value.let { s ->
                val id = p1 as String
                s.copy(selectedChatIds = if (id in s.selectedChatIds) s.selectedChatIds - id else s.selectedChatIds + id)
            }
            else -> throw IllegalArgumentException("no share reference of kind $kind")
        }
        return Unit
    }

    private fun ShareUiState.filtered(query: String): ShareUiState =
        copy(searchQuery = query, filteredChats = if (query.isBlank()) allChats else allChats.filter { it.chatName.contains(query.trim(), ignoreCase = true) })
}

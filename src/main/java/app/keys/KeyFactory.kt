package app.keys

import app.share2.ShareChatItem

/** The share grid's item key (kind 16): a chat is keyed by its id. */
class KeyFactory(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = (item as ShareChatItem).chatId
}

// Stand-in for Compose's EmojiSupportMatch (named app.callflow.EmojiMatch in the tree): how emoji2 may replace emoji in a paragraph.
package app.callflow

class EmojiMatch(@JvmField val value: Int) {
    override fun equals(other: Any?) = other is EmojiMatch && other.value == value
    override fun hashCode() = value
}

// Stand-in for Compose's EmojiSupportMatch (named app.callflow.EmojiMatch in the tree): how emoji2 may replace emoji in a paragraph.
package app.callflow

class EmojiMatch(@JvmField val value: Int) {
    override fun equals(other: Any?) = other is EmojiMatch && other.value == value
    override fun hashCode() = value
    override fun toString() = when (value) {
        0 -> "EmojiSupportMatch.Default"
        1 -> "EmojiSupportMatch.None"
        2 -> "EmojiSupportMatch.All"
        else -> "Invalid(value=$value)"
    }
}

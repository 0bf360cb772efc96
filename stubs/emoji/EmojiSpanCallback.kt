// Stand-in for AndroidX emoji2's EmojiProcessor callback (named emoji.EmojiSpanCallback in the tree).
package emoji

interface EmojiSpanCallback {
    /** Called for each emoji found in [sequence] between [start] and [end]; false stops the scan. */
    fun onEmoji(sequence: CharSequence, start: Int, end: Int, spanStyle: EmojiGlyph): Boolean

    fun getResult(): Any?
}

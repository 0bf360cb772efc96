// Stand-in for Compose's TextLayoutResult (named app.callflow.TextLayout in the tree): lines split at '\n', word boundaries and the text direction at an offset.
package app.callflow

import java.text.BreakIterator

class TextLayout(@JvmField val text: String) {
    /** The line holding [offset]. */
    fun getLineForOffset(offset: Int): Int = (0 until offset.coerceIn(0, text.length)).count { text[it] == '\n' }

    /** getWordBoundary: the word around [offset], packed as start (high 32 bits) and end (low). */
    fun getLineBounds(offset: Int): Long {
        val at = offset.coerceIn(0, text.length)
        val words = BreakIterator.getWordInstance().apply { setText(text) }
        val start = if (at == 0) 0 else words.preceding(minOf(at + 1, text.length)).coerceAtLeast(0)
        val end = if (at >= text.length) text.length else words.following(at).let { if (it == BreakIterator.DONE) text.length else it }
        return (start.toLong() shl 32) or end.toLong()
    }

    /** getBidiRunDirection: 1 where [offset] sits in right-to-left text, else 0. */
    fun getLineAt(offset: Int): Int {
        if (text.isEmpty()) return 0
        val d = Character.getDirectionality(text[offset.coerceIn(0, text.length - 1)])
        return if (d == Character.DIRECTIONALITY_RIGHT_TO_LEFT || d == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) 1 else 0
    }
}

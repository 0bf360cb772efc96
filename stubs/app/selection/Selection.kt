// Stand-ins for Compose's text selection pieces (named app.selection.* in the tree): CrossStatus, SelectableInfo, Selection.AnchorInfo, Selection, the boundary function and the lazy lambdas of updateSelectionBoundary.
package app.selection

import app.callflow.TextLayout

typealias HandleCrossing = G0.k_2

typealias TextLayoutInfo = G0.n_2

/** Selection.AnchorInfo: text direction, offset and selectable id. */
data class SelectionOffset(val direction: Int, val offset: Int, val state: Long)

/** Selection: both anchors and whether the handles crossed. */
data class SelectionHandles(val start: SelectionOffset, val end: SelectionOffset, val handlesCrossed: Boolean)

/** SelectionAdjustment's BoundaryFunction: the range around an offset, packed start (high) / end (low). */
fun interface OffsetMapper {
    fun map(info: TextLayoutInfo, offset: Int): Long
}

/** The line of [offset] in the info's layout. */
class OffsetLookup(private val info: TextLayoutInfo, private val offset: Int) : () -> Int {
    override fun invoke(): Int = (info.layout as TextLayout).getLineForOffset(offset)
}

/**
 * snapToWordBoundary: the anchor moved to the nearer end of the word around [current], kept on
 * [line]. [selector] is the selection layout; the handle and crossing are read from the info.
 */
class OffsetResolver(
    private val info: TextLayoutInfo,
    private val current: Int,
    private val other: Int,
    @Suppress("unused") private val selector: Any?,
    private val line: Lazy<Int>,
) : () -> SelectionOffset {
    override fun invoke(): SelectionOffset {
        val layout = info.layout as TextLayout
        val word = layout.getLineBounds(current)
        val wordStart = (word shr 32).toInt()
        val wordEnd = (word and 0xFFFFFFFFL).toInt()
        val start = if (layout.getLineForOffset(wordStart) == line.value) wordStart else lineStart(layout.text, line.value)
        val end = if (layout.getLineForOffset(wordEnd) == line.value) wordEnd else lineEnd(layout.text, line.value)
        if (start == other) return info.offsetAt(end)
        if (end == other) return info.offsetAt(start)
        val isStart = current == info.end
        val crossed = info.end > info.start
        val threshold = (start + end) / 2
        val snapped = if (isStart xor crossed) { if (current <= threshold) start else end } else { if (current >= threshold) end else start }
        return info.offsetAt(snapped)
    }

    private fun lineStart(text: String, line: Int): Int {
        var at = 0
        repeat(line) { at = text.indexOf('\n', at).let { if (it < 0) text.length else it + 1 } }
        return at.coerceAtMost(text.length)
    }

    private fun lineEnd(text: String, line: Int): Int = lineStart(text, line).let { s -> text.indexOf('\n', s).let { if (it < 0) text.length else it } }
}

// Stand-in for Compose's text SelectableInfo (obfuscated G0.n_2, named app.selection.TextLayoutInfo in the tree): a = selectable id, b = raw start handle offset, c = raw end handle offset, d = raw previous handle offset (-1 when none), e = the text layout.
package G0

import app.callflow.TextLayout
import app.selection.SelectionOffset

data class n_2(
    @JvmField val b: Int,
    @JvmField val c: Int,
    @JvmField val a: Long = 1L,
    @JvmField val d: Int = -1,
    @JvmField val e: TextLayout? = null,
) {
    // The names the selection adjustment (app.core2) reads: its end is the raw start handle offset, its start the raw end one.
    val end: Int get() = b
    val start: Int get() = c
    val offset: Int get() = d
    val layout: TextLayout? get() = e

    /** anchorForOffset: the anchor at [offset], with the text direction there. */
    fun offsetAt(offset: Int): SelectionOffset = SelectionOffset(e?.getLineAt(offset) ?: 0, offset, a)
}

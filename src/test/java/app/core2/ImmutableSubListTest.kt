/*
 * Checks the read-only list views: ImmutableSubList maps its own indices onto a parent list
 * through a start offset and a length, and ImmutableListIterator moves both ways over any
 * ImmutableList while refusing writes.
 */
package app.core2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ImmutableSubListTest {
    /**
     * A five-element base list with start offset 0, which is all the views need to sit on.
     */
    private class ArrayList5 : ImmutableList() {
        private val items = arrayOf<Any>("a", "b", "c", "d", "e")
        override fun get(index: Int): Any = items[index]
        override val size: Int get() = items.size
        override fun getStartOffset() = 0
    }

    @Test
    fun `a sub-list reads through its offset, checks its own length and cuts nested views from the parent`() {
        val parent = ArrayList5()
        // Offset 2 with length 3 covers parent indices 2 to 4, so endOffset is 2 + 3 = 5 and view
        // index 3 is already out of range.
        val view = ImmutableSubList(parent, 2, 3)
        assertEquals(listOf("c", "d", "e"), view.toList())
        assertEquals(2, view.startOffset)
        assertEquals(5, view.endOffset)
        assertThrows(IndexOutOfBoundsException::class.java) { view.get(3) }
        // A nested view is cut from the parent, so view range 1..3 maps to parent 3..5 and gives d
        // and e; range 2..4 overruns the view's length of 3 and is refused.
        assertEquals(listOf("d", "e"), view.subList(1, 3).toList())
        assertThrows(IndexOutOfBoundsException::class.java) { view.subList(2, 4) }
    }

    @Test
    fun `the iterator walks both ways, refuses changes and a cursor past the end`() {
        // The cursor starts at 4, so next returns e and moves to 5, the end; previous steps back
        // to 4, which makes previousIndex 3.
        val it = ImmutableListIterator(ArrayList5(), 4)
        assertEquals("e", it.next())
        assertEquals(false, it.hasNext())
        assertEquals("e", it.previous())
        assertEquals(3, it.previousIndex())
        assertThrows(UnsupportedOperationException::class.java) { it.set("x") }
        // A start index of 6 lies beyond the size of 5 and is refused at construction.
        assertThrows(IndexOutOfBoundsException::class.java) { ImmutableListIterator(ArrayList5(), 6) }
    }
}

// Stand-in for Compose's TextFieldSelectionManager (named selection.SelectionManager in the tree): moves a selection handle and keeps the handle state.
package selection

import camera.SelectionAdjustment
import input.TextValue
import layout.TextRanges
import text.HandleMode

class SelectionManager {
    private var handles = HandleMode.None

    fun setHandleState(mode: HandleMode) {
        handles = mode
    }

    fun handleState(): HandleMode = handles

    companion object {
        /** The selection after the dragged handle moves to [position] (a text offset), as a packed range. */
        @JvmStatic
        fun updateSelection(manager: SelectionManager, value: TextValue, position: Long, isStartHandle: Boolean, isStartOfSelection: Boolean, adjustment: SelectionAdjustment, isTouchBased: Boolean): Long {
            val offset = position.coerceIn(0L, value.text.length.toLong()).toInt()
            return if (isStartHandle) TextRanges.pack(offset, value.selectionEnd) else TextRanges.pack(value.selectionStart, offset)
        }
    }
}

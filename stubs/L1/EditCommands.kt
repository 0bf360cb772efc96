// Stand-in for Compose's edit commands that a log line prints whole (obfuscated L1.r_2, e_2, f_2, t_2).
package L1

import androidx.compose.ui.text.input.EditCommand

/** SetComposingRegionCommand. */
class r_2(@JvmField val start: Int, @JvmField val end: Int) : EditCommand {
    override fun toString() = "SetComposingRegionCommand(start=$start, end=$end)"
}

/** DeleteSurroundingTextCommand. */
class e_2(@JvmField val lengthBeforeCursor: Int, @JvmField val lengthAfterCursor: Int) : EditCommand {
    override fun toString() = "DeleteSurroundingTextCommand(lengthBeforeCursor=$lengthBeforeCursor, lengthAfterCursor=$lengthAfterCursor)"
}

/** DeleteSurroundingTextInCodePointsCommand. */
class f_2(@JvmField val lengthBeforeCursor: Int, @JvmField val lengthAfterCursor: Int) : EditCommand {
    override fun toString() = "DeleteSurroundingTextInCodePointsCommand(lengthBeforeCursor=$lengthBeforeCursor, lengthAfterCursor=$lengthAfterCursor)"
}

/** SetSelectionCommand. */
class t_2(@JvmField val start: Int, @JvmField val end: Int) : EditCommand {
    override fun toString() = "SetSelectionCommand(start=$start, end=$end)"
}

// Stand-in for Compose's CommitTextCommand: the committed text and the new cursor position.
package androidx.compose.ui.text.input

class CommitTextCommand(val text: String, val newCursorPosition: Int) : EditCommand

// Stand-in for Compose's SetComposingTextCommand: the composing text and the new cursor position.
package androidx.compose.ui.text.input

class SetComposingTextCommand(val text: String, val newCursorPosition: Int) : EditCommand

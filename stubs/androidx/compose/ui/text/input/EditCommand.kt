// Stand-in for Compose's EditCommand (an edit sent by the input method).
package androidx.compose.ui.text.input

interface EditCommand

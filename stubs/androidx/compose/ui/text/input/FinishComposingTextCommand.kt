// Stand-in for Compose's FinishComposingTextCommand.
package androidx.compose.ui.text.input

class FinishComposingTextCommand : EditCommand

// Stand-in for Compose's DeleteAllCommand.
package androidx.compose.ui.text.input

class DeleteAllCommand : EditCommand

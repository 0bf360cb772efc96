// Stand-in for Compose's TextFieldValue (named input.TextValue in the tree): the text and its selection.
package input

class TextValue(@JvmField val text: String, @JvmField val selectionStart: Int, @JvmField val selectionEnd: Int)

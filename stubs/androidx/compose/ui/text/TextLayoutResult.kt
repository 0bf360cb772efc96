// Stand-in for Compose's TextLayoutResult: b = its multi-paragraph layout.
package androidx.compose.ui.text

class TextLayoutResult(@JvmField val b: MultiParagraph)

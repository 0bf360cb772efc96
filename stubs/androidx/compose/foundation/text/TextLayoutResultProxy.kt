// Stand-in for Compose's TextLayoutResultProxy: a = the layout result it wraps.
package androidx.compose.foundation.text

import androidx.compose.ui.text.TextLayoutResult

class TextLayoutResultProxy(@JvmField val a: TextLayoutResult)

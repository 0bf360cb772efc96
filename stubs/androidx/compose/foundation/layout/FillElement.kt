// Stand-in for Compose's FillElement (fillMaxWidth/fillMaxSize modifier).
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier

class FillElement(val direction: Int, val fraction: Float) : Modifier

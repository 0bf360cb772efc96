// Stand-in for Compose's window-insets padding element (obfuscated androidx.compose.foundation.layout.Y_2):
// the insets sides and types it pads for.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier

data class Y_2(val sides: Int, val types: Int) : Modifier

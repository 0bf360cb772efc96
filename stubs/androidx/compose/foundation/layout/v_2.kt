// Stand-in for Compose's Column/Row scope weight (obfuscated androidx.compose.foundation.layout.v_2).
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier

object v_2 {
    @JvmStatic
    fun a(weight: Float): Modifier = Modifier.Element("weight", listOf(weight))
}

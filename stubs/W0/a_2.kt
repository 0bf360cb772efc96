// Stand-in for Compose's Modifier.then helper (obfuscated W0.a_2).
package W0

import androidx.compose.ui.Modifier

object a_2 {
    @JvmStatic
    fun a(modifier: Modifier, other: Modifier): Modifier = modifier.then(other)
}

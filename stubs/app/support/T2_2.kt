// Stand-in for Compose's ClipKt (obfuscated T2_2, sitting in app.support): a = Modifier.clip(shape).
package app.support

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

object T2_2 {
    @JvmStatic
    fun a(modifier: Modifier, shape: Shape): Modifier = modifier.then(Modifier.Element("clip", listOf(shape)))
}

// Stand-in for Compose's RoundedCornerShapeKt (obfuscated B0.e_2): a = CircleShape.
package B0

import androidx.compose.ui.graphics.Shape

object e_2 {
    @JvmField val a = Shape("CircleShape")
}

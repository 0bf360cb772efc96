// Stand-in for Compose's SizeKt (obfuscated androidx.compose.foundation.layout.O): a = fillMaxWidth,
// b = fillMaxSize, a(h) = height, d = size, f = sizeIn.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier

object O {
    @JvmField val a = FillElement(1, 1f)
    @JvmField val b = FillElement(3, 1f)

    @JvmStatic
    fun a(modifier: Modifier, height: Float): Modifier = modifier.then(Modifier.Element("height", listOf(height)))

    @JvmStatic
    fun d(modifier: Modifier, size: Float): Modifier = modifier.then(Modifier.Element("size", listOf(size, size)))

    @JvmStatic
    fun f(modifier: Modifier, minWidth: Float, minHeight: Float, maxWidth: Float, maxHeight: Float): Modifier =
        modifier.then(Modifier.Element("sizeIn", listOf(minWidth, minHeight, maxWidth, maxHeight)))
}

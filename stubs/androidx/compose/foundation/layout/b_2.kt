// Stand-in for Compose layout helpers merged in one class (obfuscated androidx.compose.foundation.layout.b_2):
// a = Spacer, h/i = Modifier.padding.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier

object b_2 {
    @JvmStatic
    fun a(composer: K0.m_2, modifier: Modifier) {
        val node = v1.H_2()
        node.modifier = modifier
        (composer as K0.s_2).node.add(node)
    }

    /** padding(horizontal, vertical); mask bit 1 = vertical left at 0, bit 0 = horizontal at 0. */
    @JvmStatic
    fun h(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier {
        val h = if (mask and 1 != 0) 0f else horizontal
        val v = if (mask and 2 != 0) 0f else vertical
        return i(modifier, h, v, h, v, 0)
    }

    /** padding(start, top, end, bottom); mask bits 0-3 leave the matching side at 0. */
    @JvmStatic
    fun i(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier {
        val sides = floatArrayOf(start, top, end, bottom)
        for (k in 0..3) if (mask and (1 shl k) != 0) sides[k] = 0f
        return modifier.then(Modifier.Element("padding", sides.toList()))
    }
}

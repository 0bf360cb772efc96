// Stand-in for Compose's BasicText (obfuscated C0.f0_2): adds a text node to the composer's current node.
package C0

import androidx.compose.ui.Modifier

object f0_2 {
    @JvmStatic
    fun a(
        text: String,
        modifier: Modifier?,
        style: G1.P_2?,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        composer: K0.m_2,
        changed: Int,
        defaults: Int
    ) {
        val node = v1.H_2()
        node.text = text
        node.content = style
        if (modifier != null) node.modifier = modifier
        (composer as K0.s_2).node.add(node)
    }
}

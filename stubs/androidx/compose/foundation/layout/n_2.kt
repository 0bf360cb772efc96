// Stand-in for Compose's BoxKt (obfuscated androidx.compose.foundation.layout.n_2): f = the Box measure
// policy, a = an empty Box.
package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy

object n_2 {
    @JvmStatic
    fun f(alignment: Alignment, propagateMinConstraints: Boolean, composer: K0.m_2, changed: Int): MeasurePolicy =
        MeasurePolicy("Box", propagateMinConstraints, alignment)

    @JvmStatic
    fun a(modifier: Modifier, composer: K0.m_2, changed: Int) {
        val node = v1.H_2()
        node.modifier = modifier
        (composer as K0.s_2).node.add(node)
    }
}

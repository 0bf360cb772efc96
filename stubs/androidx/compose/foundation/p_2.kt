// Stand-in for Compose foundation helpers merged in one class (obfuscated androidx.compose.foundation.p_2):
// d/c = Modifier.background(colour or brush, shape), h = Modifier.clickable, b = Image.
package androidx.compose.foundation

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

object p_2 {
    @JvmStatic
    fun d(modifier: Modifier, color: Long, shape: Shape): Modifier =
        modifier.then(Modifier.Element("background", listOf(color, shape)))

    @JvmStatic
    fun c(modifier: Modifier, brush: d1.z_2): Modifier =
        modifier.then(Modifier.Element("background", listOf(brush)))

    @JvmStatic
    fun h(modifier: Modifier, enabled: Boolean, label: String?, role: D1.g_2?, onClick: Function0<Unit>, defaults: Int): Modifier =
        modifier.then(Modifier.Element("clickable", listOf(enabled, label, role, onClick)))

    /** Image: adds a node that draws the painter. */
    @JvmStatic
    fun b(
        painter: i1.a_2,
        modifier: Modifier,
        alignment: Alignment?,
        contentScale: t1.j_2?,
        alpha: Float,
        colorFilter: d1.l_2?,
        composer: K0.m_2,
        changed: Int,
        defaults: Int
    ) {
        val node = v1.H_2()
        node.content = painter
        node.modifier = modifier
        (composer as K0.s_2).node.add(node)
    }
}

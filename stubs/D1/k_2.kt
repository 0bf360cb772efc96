// Stand-in for Compose's SemanticsModifierKt (obfuscated D1.k_2): a = Modifier.semantics(properties).
package D1

import androidx.compose.ui.Modifier

object k_2 {
    @JvmStatic
    fun a(modifier: Modifier, properties: Function1<*, *>): Modifier =
        modifier.then(Modifier.Element("semantics", listOf(properties)))
}

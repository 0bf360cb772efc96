// Stand-in for Compose's Modifier.Companion (obfuscated W0.m_2): d = the empty modifier.
package W0

import androidx.compose.ui.Modifier

class m_2 private constructor() : Modifier {
    override fun then(other: Modifier): Modifier = other
    override fun toString(): String = "Modifier"

    companion object {
        @JvmField val d = m_2()
    }
}

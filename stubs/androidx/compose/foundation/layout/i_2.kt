// Stand-in for Compose's Arrangement (obfuscated androidx.compose.foundation.layout.i_2): a = Bottom,
// b = Top, e = SpaceEvenly.
package androidx.compose.foundation.layout

object i_2 {
    @JvmField val a: ArrangementValue = ArrangementValue("Bottom")
    @JvmField val b: ArrangementValue = ArrangementValue("Top")
    @JvmField val e: Any = "SpaceEvenly"
}

/** One named arrangement, usable as a vertical (g_2) or horizontal (e_2) one. */
class ArrangementValue(@JvmField val name: String) : e_2, g_2 {
    override fun toString(): String = name
}

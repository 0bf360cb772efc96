// Stand-in for Compose's Arrangement (obfuscated androidx.compose.foundation.layout.i_2): a = Bottom,
// b = Top, e = SpaceEvenly.
package androidx.compose.foundation.layout

object i_2 {
    @JvmField val a: Any = "Bottom"
    @JvmField val b: Any = "Top"
    @JvmField val e: Any = "SpaceEvenly"
}

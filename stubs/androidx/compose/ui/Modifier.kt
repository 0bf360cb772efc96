// Stand-in for Compose's Modifier: an element chain, kept as data for the plain node tree.
package androidx.compose.ui

interface Modifier {
    fun then(other: Modifier): Modifier = if (other === W0.m_2.d) this else Chain(this, other)

    class Element(val name: String, val values: List<Any?>) : Modifier {
        override fun toString(): String = "$name$values"
    }

    class Chain(val outer: Modifier, val inner: Modifier) : Modifier {
        override fun toString(): String = "$outer.$inner"
    }
}
